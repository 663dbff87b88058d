// Stand-in for the larger program's istad.sql.RawConnect: the vendor from the connection's metadata.
package istad.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class RawConnect
	{
	static String getProductName(Connection conn) throws SQLException
		{
		return conn.getMetaData().getDatabaseProductName();
		}

	public static boolean isOracle(Connection conn) throws SQLException
		{
		return getProductName(conn).startsWith("Oracle");
		}

	public static boolean isMSSQL(Connection conn) throws SQLException
		{
		return getProductName(conn).startsWith("Microsoft SQL Server");
		}

	public static boolean isPostgreSQL(Connection conn) throws SQLException
		{
		return getProductName(conn).equals("PostgreSQL");
		}
	}
