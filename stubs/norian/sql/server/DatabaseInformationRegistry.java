// Stand-in for the larger program's norian.sql.server.DatabaseInformationRegistry (Oracle and Microsoft).
package norian.sql.server;

import istad.sql.RawConnect;
import istad.sql.SQL;

import java.sql.Connection;
import java.sql.SQLException;

public class DatabaseInformationRegistry
	{
	static final DatabaseInformationRegistry registry = new DatabaseInformationRegistry();

	record DatabaseInformation(String getOperatingSystem, String getDatabaseVersionString)
			implements IDatabaseInformation
		{
		}

	public static DatabaseInformationRegistry getInstance()
		{
		return registry;
		}

	public IDatabaseInformation getInstance(Connection conn) throws SQLException
		{
		String strOS = SQL.getString(conn, RawConnect.isOracle(conn) ? "SELECT PLATFORM_NAME FROM V$DATABASE"
				: "SELECT host_platform FROM sys.dm_os_host_info");
		return new DatabaseInformation(strOS, conn.getMetaData().getDatabaseProductVersion());
		}
	}
