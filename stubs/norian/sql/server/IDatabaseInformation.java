// Stand-in for the larger program's norian.sql.server.IDatabaseInformation.
package norian.sql.server;

public interface IDatabaseInformation
	{
	String getOperatingSystem();

	String getDatabaseVersionString();
	}
