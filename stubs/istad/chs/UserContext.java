// Stand-in for the larger program's istad.chs.UserContext: one JDBC connection per context.
package istad.chs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class UserContext implements AutoCloseable
	{
	String strFullName;
	String strURL;
	Connection conn = null;

	public UserContext(String strFullName, String strURL)
		{
		this.strFullName = strFullName;
		this.strURL = strURL;
		}

	public String getFullName()
		{
		return strFullName;
		}

	public Connection getAnyConnection() throws SQLException
		{
		if (conn == null)
			{
			conn = DriverManager.getConnection(strURL);
			conn.setAutoCommit(false);
			}
		return conn;
		}

	public UserContext startTransaction()
		{
		return new UserContext(strFullName, strURL);
		}

	public void close() throws SQLException
		{
		if (conn != null)
			conn.close();
		}
	}
