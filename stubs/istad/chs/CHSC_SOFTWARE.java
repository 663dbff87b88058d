// Stand-in for the larger program's istad.chs.CHSC_SOFTWARE: the installed software row.
package istad.chs;

import istad.sql.SQL;

import java.sql.Connection;
import java.sql.SQLException;

public class CHSC_SOFTWARE
	{
	String strVersion;

	public static CHSC_SOFTWARE getVersion(Connection conn) throws SQLException
		{
		CHSC_SOFTWARE software = new CHSC_SOFTWARE();
		software.strVersion = SQL.getString(conn, "SELECT VERSION FROM CHSC_SOFTWARE");
		return software;
		}
	}
