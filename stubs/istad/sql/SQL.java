// Stand-in for the larger program's istad.sql.SQL: the first column of the first row.
package istad.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQL
	{
	public static String getString(Connection conn, String strSQL) throws SQLException
		{
		try (Statement stmt = conn.createStatement(); ResultSet rset = stmt.executeQuery(strSQL))
			{
			return rset.next() ? rset.getString(1) : null;
			}
		}

	public static int getInt(Connection conn, String strSQL) throws SQLException
		{
		try (Statement stmt = conn.createStatement(); ResultSet rset = stmt.executeQuery(strSQL))
			{
			return rset.next() ? rset.getInt(1) : 0;
			}
		}
	}
