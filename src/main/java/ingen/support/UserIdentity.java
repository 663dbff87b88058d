/*
 * Gathers facts about the local client and its database and packs them into the Identity object of
 * support requests. Each constructor captures the local host. The no-argument form takes the
 * database ID, version and release from DBLogin and the registered specializations as modules. The
 * name-only form uses "NONE" for those values and leaves modules null. The UserContext form also
 * adds install, architecture and version lines. With a context, it adds vendor-specific database
 * facts, license and session information. createRequest turns the fields into JSON, and
 * getModuleString joins the modules with newlines.
 */
package ingen.support;

import ingen.oasis.core.session.SESSION_ACTIVITY;

import istad.chs.CHSC_SOFTWARE;
import istad.chs.CHSC_SOFTWARE_LICENSES;
import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.specialization.Specialization;
import istad.print.Styles;
import istad.sql.DBObject;
import istad.sql.RawConnect;
import istad.sql.SQL;

import java.io.File;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import norian.io.RWFile;
import norian.json.JArray;
import norian.json.JObject;
import norian.sql.server.DatabaseInformationRegistry;
import norian.sql.server.IDatabaseInformation;
import norian.util.NString;

public class UserIdentity
	{
	/**
	 * Captured at construction; getHostName and getHostAddress read it on each call.
	 */
	InetAddress ia;
	String strUserName = null;
	String strDBID;
	String strVersion;
	String strRelease;
	/**
	 * Specialization names, plus "label: value" diagnostic lines in the UserContext form; null in
	 * the name-only form.
	 */
	String[] astrModules;

	public UserIdentity() throws Exception
		{
		ia = InetAddress.getLocalHost();
		strDBID = DBLogin.getDBID();
		strVersion = DBLogin.getVersion();
		strRelease = DBLogin.getRelease();

		ArrayList<String> alModules = Specialization.getRegisteredSpecializations();
		astrModules = new String[alModules.size()];
		for (int nIndex = 0; nIndex < astrModules.length; nIndex++)
			astrModules[nIndex] = alModules.get(nIndex);
		}

	/**
	 * No database or specialization lookups happen here, and modules stay null, so createRequest
	 * leaves out Modules.
	 */
	public UserIdentity(String strUserName) throws Exception
		{
		ia = InetAddress.getLocalHost();
		this.strUserName = strUserName;
		strDBID = "NONE";
		strVersion = "NONE";
		strRelease = "NONE";
		}

	/**
	 * With a null context, the user name stays null, and only the install, architecture and
	 * version lines follow the specializations; the database section is skipped.
	 */
	public UserIdentity(UserContext context) throws Exception
		{
		ia = InetAddress.getLocalHost();
		if (context != null)
			this.strUserName = context.getFullName();
		strDBID = DBLogin.getDBID();
		strVersion = DBLogin.getVersion();
		strRelease = DBLogin.getRelease();

		ArrayList<String> alModules = Specialization.getRegisteredSpecializations();

		alModules.add("Install Directory: " + System.getProperty("user.dir"));
		alModules.add("VM architecture: " + System.getProperty("sun.arch.data.model"));
		alModules.add("OS architecture: " + System.getProperty("os.arch"));
		File fileInstall = new File(System.getProperty("user.dir"));
		File fileVersion = new File(fileInstall, "version.txt");
		// This local variable hides the field, so the field keeps DBLogin's version and this value
		// only feeds the Installed Version line; it stays "Unknown" if the file cannot be read.
		String strVersion = "Unknown";
		try
			{
			strVersion = RWFile.readString(fileVersion);
			// Newlines become spaces so the version text stays on one module line.
			strVersion = strVersion.replace('\n', ' ');
			}
		catch (Exception e)
			{
			//Ignore
			}
		alModules.add("Installed Version: " + strVersion);

		if (context != null)
			{
			Connection conn = context.getAnyConnection();

			// Oracle and Microsoft get facts from DatabaseInformationRegistry, and PostgreSQL gets
			// only a vendor line. Any other connection is treated as Sybase and queried with
			// PROPERTY and DB_PROPERTY.
			if (RawConnect.isOracle(conn))
				{
				alModules.add("DBVendor: Oracle");
				IDatabaseInformation di = DatabaseInformationRegistry.getInstance().getInstance(conn);
				alModules.add("DB Running on: " + di.getOperatingSystem());
				alModules.add("DB Version.Build: " + di.getDatabaseVersionString());
				}
			else if (RawConnect.isMSSQL(conn))
				{
				alModules.add("DBVendor: Microsoft");
				IDatabaseInformation di = DatabaseInformationRegistry.getInstance().getInstance(conn);
				alModules.add("DB Running on: " + di.getOperatingSystem());
				alModules.add("DB Version.Build: " + di.getDatabaseVersionString());
				}
			else if (RawConnect.isPostgreSQL(conn))
				{
				alModules.add("DBVendor: PostgreSQL");
				}
			else
				{
				alModules.add("DBVendor: Sybase");

				String strHostOS = SQL.getString(conn, "SELECT PROPERTY ( 'PlatformVer')");
				alModules.add("DB Running on: " + strHostOS);
				String strDB = SQL.getString(conn, "SELECT PROPERTY ( 'ProductVersion')");
				alModules.add("DB Version.Build: " + strDB);

				String strLicenseCount = SQL.getString(conn, "SELECT PROPERTY ( 'LicenseCount')");
				alModules.add("DB License.Count: " + strLicenseCount);
				String strLicenseType = SQL.getString(conn, "SELECT PROPERTY ( 'LicenseType')");
				alModules.add("DB License.Type: " + strLicenseType);

				int nPageSize = SQL.getInt(conn, "SELECT DB_PROPERTY ('PageSize') ");
				alModules.add("Page Size: " + Styles.getInstance().NFormat(nPageSize));
				int nDBPages = SQL.getInt(conn, "SELECT DB_PROPERTY ('FileSize') ");
				// Both ints are widened before multiplying so the product cannot overflow int;
				// e.g. 2,000,000 pages of 4096 bytes gives 8,192,000,000.
				long nFileSize = (long) nDBPages * (long) nPageSize;
				alModules.add("DB Size: " + Styles.getInstance().NFormat(nFileSize));
				String strV17 = SQL.getString(conn, "select TAGVALUE from CHSC_SOFTWARE_LICENSES where TAGNAME = 'SQLANYWHERE'");
				// Y only when the SQLANYWHERE license value starts with "17"; a null value gives
				// N.
				if (strV17 != null && NString.startsWith(strV17, "17"))
					alModules.add("V17 License: Y");
				else
					alModules.add("V17 License: N");				
				}
			// The history query runs in its own transaction, and any exception in it is swallowed,
			// so the remaining facts are still gathered.
			if (conn != null)
				try (UserContext contextT = context.startTransaction())
					{
					ResultSet rsetDB = contextT.getAnyConnection().createStatement().executeQuery("SELECT operation, last_time FROM SYS.SYSHISTORY");
					while (rsetDB.next())
						alModules.add("DB-" + rsetDB.getString(1) + ": " + rsetDB.getString(2));
					DBObject.close(rsetDB);
					}
				catch (Exception e)
					{
					//ignore
					}
			conn.commit();
			CHSC_SOFTWARE software = CHSC_SOFTWARE.getVersion(conn);
			// Only licenses valid for the current software version count. Of those, only the
			// Rotating User tag is reported, compared in upper case.
			for (CHSC_SOFTWARE_LICENSES lic : CHSC_SOFTWARE_LICENSES.getAllRows(conn))
				if (lic.isValid(software))
					{
					String strTN = lic.getTagName().toUpperCase();
					if (strTN.equals("Rotating User".toUpperCase()))
						alModules.add("LIC " + strTN + ": " + lic.getTagValue());
					}
			SESSION_ACTIVITY[] sas = SESSION_ACTIVITY.getActiveSessions(conn, true);
			// The active session count is added only when getActiveSessions returns a non-null
			// array.
			if (sas != null)
				alModules.add("OASIS Active: " + sas.length);
			
			}
		astrModules = new String[alModules.size()];
		for (int nIndex = 0; nIndex < astrModules.length; nIndex++)
			astrModules[nIndex] = alModules.get(nIndex);
		}

	public String getUserDBID()
		{
		return strDBID;
		}

	public String getUserName()
		{
		return strUserName;
		}

	public String getHostName()
		{
		return ia.getHostName();
		}

	public String getHostAddress()
		{
		return ia.getHostAddress();
		}

	public String getVersion()
		{
		return strVersion;
		}

	public String getRelease()
		{
		return strRelease;
		}

	public String[] getModules()
		{
		return astrModules;
		}

	/**
	 * Each module is followed by a newline, so ["a", "b"] gives "a\nb\n"; null modules give an
	 * empty string.
	 */
	public String getModuleString()
		{
		String str = "";
		if (astrModules != null)
			for (String s : astrModules)
				str += s + "\n";
		return str;
		}

	/**
	 * Returns {"Identity": {...}} with Modules only when the module array is non-null; callers add
	 * their own keys at the top level.
	 */
	public JObject createRequest()
		{
		JObject jo = new JObject();

		JObject joIdentity = new JObject();
		jo.set("Identity", joIdentity);

		joIdentity.set("UserDBID", getUserDBID());
		joIdentity.set("HostAddress", getHostAddress());
		joIdentity.set("HostName", getHostName());
		joIdentity.set("Release", getRelease());
		joIdentity.set("UserName", getUserName());
		joIdentity.set("Version", getVersion());

		if (astrModules != null)
			{
			JArray ja = new JArray();
			joIdentity.set("Modules", ja);
			for (String s : astrModules)
				ja.add(s);
			}

		return jo;
		}
	}
