/*
 * Checks which identity fields UserIdentity builds from each source: a bare name, the dblogin.*
 * and specializations settings, the installation folder with no context, and a live PostgreSQL
 * database reached through DB_URL. System properties set here are never reset, so they stay set
 * for later tests in the same JVM. nameOnlyIdentity expects NONE even after loginIdentity has set
 * dblogin.dbid, so the name-only constructor must not read those settings.
 */
package ingen.support;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.UserContext;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The caller, the installation and its PostgreSQL database.
class UserIdentityTest
	{
	@Test
	void nameOnlyIdentity() throws Exception
		{
		UserIdentity ui = new UserIdentity("Jordan");
		JSONObject jo = ui.createRequest().getJSONObject("Identity");
		assertEquals("Jordan", jo.getString("UserName"));
		// Joining the three values with spaces checks that each one is exactly NONE.
		assertEquals("NONE NONE NONE", jo.getString("UserDBID") + " " + jo.getString("Version") + " " + jo.getString("Release"));
		assertFalse(jo.has("Modules"));
		assertEquals("", ui.getModuleString());
		}

	@Test
	void loginIdentity() throws Exception
		{
		System.setProperty("dblogin.dbid", "DB7");
		// The stub splits this on commas, giving the two modules Labs and Billing in that order.
		System.setProperty("specializations", "Labs,Billing");
		UserIdentity ui = new UserIdentity();
		JSONObject jo = ui.createRequest().getJSONObject("Identity");
		assertEquals("DB7", jo.getString("UserDBID"));
		assertEquals("[\"Labs\",\"Billing\"]", jo.getJSONArray("Modules").toString());
		// Each module is followed by a newline, the last one included.
		assertEquals("Labs\nBilling\n", ui.getModuleString());
		}

	@Test
	void installationWithoutContext(@TempDir File dir) throws Exception
		{
		// The two lines are expected to come back joined by a space, as "5.1 build 42".
		Files.writeString(new File(dir, "version.txt").toPath(), "5.1\nbuild 42");
		System.setProperty("user.dir", dir.getPath());
		System.setProperty("dblogin.version", "9.2");
		// The cast picks the UserContext constructor over the String one, since both would accept
		// null.
		UserIdentity ui = new UserIdentity((UserContext) null);
		List<String> lModules = Arrays.asList(ui.getModules());
		assertTrue(lModules.contains("Installed Version: 5.1 build 42"));
		assertTrue(lModules.contains("OS architecture: " + System.getProperty("os.arch")));
		assertEquals("9.2", ui.getVersion());
		// With no context there is no user name, so the result is null rather than a default.
		assertNull(ui.getUserName());
		}

	@Test
	void installationWithPostgreSQL() throws Exception
		{
		String strURL = System.getenv("DB_URL");
		// A missing DB_URL fails this test instead of skipping it.
		assertNotNull(strURL, "DB_URL names the test database");
		try (UserContext context = new UserContext("Tester", strURL))
			{
			Connection conn = context.getAnyConnection();
			try (Statement stmt = conn.createStatement())
				{
				// Clearing both tables first keeps rows from earlier runs out of the counts.
				stmt.executeUpdate("DELETE FROM SESSION_ACTIVITY");
				stmt.executeUpdate("DELETE FROM CHSC_SOFTWARE_LICENSES");
				// Columns are SESSION_ID, USER_NAME and ACTIVE. Two of the three sessions are
				// active, hence "OASIS Active: 2".
				stmt.executeUpdate("INSERT INTO SESSION_ACTIVITY VALUES ('s1', 'a', true), ('s2', 'b', true), ('s3', 'c', false)");
				stmt.executeUpdate("INSERT INTO CHSC_SOFTWARE_LICENSES VALUES ('Rotating User', '5')");
				}
			// The stub connection does not auto-commit, so the rows are committed to stay visible
			// to any other connection UserIdentity opens.
			conn.commit();
			UserIdentity ui = new UserIdentity(context);
			List<String> lModules = Arrays.asList(ui.getModules());
			assertEquals("Tester", ui.getUserName());
			assertTrue(lModules.contains("DBVendor: PostgreSQL"));
			// On failure, the message lists every module line.
			assertTrue(lModules.contains("OASIS Active: 2"), lModules.toString());
			// The licence check stays with the larger program: no licence is reported.
			assertFalse(ui.getModuleString().contains("LIC "));
			}
		}
	}
