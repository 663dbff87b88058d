// Stand-in for the larger program's istad.chs.DBLogin: the login values from the settings dblogin.*.
package istad.chs;

public class DBLogin
	{
	public static String getDBID()
		{
		return System.getProperty("dblogin.dbid");
		}

	public static String getVersion()
		{
		return System.getProperty("dblogin.version");
		}

	public static String getRelease()
		{
		return System.getProperty("dblogin.release");
		}
	}
