/*
 * Runs the ticket calls against an in-process TicketServer that saves each ticket as ticket-N.json
 * in a temporary folder and each attachment under ticket-N. The tests then read those files back
 * to check what arrived. One server and one folder serve every test in the class, so ticket
 * numbers keep growing across tests and depend on test order. The assertions therefore compare
 * neighbouring numbers or search by description instead of expecting fixed numbers.
 */
package ingen.support;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ticketservice.TicketServer;

// Tickets, attachments and version notes against the ticket service stand-in; the service URL is cached once per JVM.
class OpenTicketTest
	{
	/**
	 * Static, so JUnit creates the folder once for the whole class, and every ticket file lands in
	 * it.
	 */
	@TempDir
	static File dir;

	@BeforeAll
	static void startService() throws Exception
		{
		// Port 0 lets the OS pick a free port; the actual port is read back from the bound
		// address.
		int nPort = TicketServer.start(0, dir).getAddress().getPort();
		// Locator.locateServer("OpenTicketO4") reads this property, so it is set before any test
		// runs.
		System.setProperty("locator.OpenTicketO4", "http://localhost:" + nPort + "/");
		}

	/**
	 * The server writes the request with toString(2); a ticket with no file throws
	 * NoSuchFileException.
	 */
	static JSONObject readTicket(int nTicket) throws Exception
		{
		return new JSONObject(Files.readString(new File(dir, "ticket-" + nTicket + ".json").toPath()));
		}

	@Test
	void mainOpensTheDemoTicket() throws Exception
		{
		OpenTicket.main(new String[0]);
		// The server gives each new ticket the lowest free number, so there are no gaps. If the
		// demo ticket is missing, the loop ends when readTicket throws at the first unused number.
		for (int nTicket = 1;; nTicket++)
			{
			JSONObject jo = readTicket(nTicket);
			if (jo.getString("Description").equals("Schedule a demo"))
				{
				assertEquals("Jordan", jo.getJSONObject("Identity").getString("UserName"));
				// A name-only identity sends no Modules key at all, not an empty array.
				assertFalse(jo.getJSONObject("Identity").has("Modules"));
				return;
				}
			}
		}

	@Test
	void openTicketReturnsTheServiceNumbers() throws Exception
		{
		UserIdentity ui = new UserIdentity("Tester");
		int nFirst = OpenTicket.openTicket(ui, "First", "stack 1");
		int nSecond = OpenTicket.openTicket(ui, "Second", "stack 2");
		// No other ticket is opened between the two calls, so lowest-free numbering makes them
		// consecutive, for example 4 then 5.
		assertEquals(nFirst + 1, nSecond);
		JSONObject jo = readTicket(nSecond);
		assertEquals("Second", jo.getString("Description"));
		assertEquals("stack 2", jo.getString("Stack"));
		}

	@Test
	void attachmentsArriveWhole() throws Exception
		{
		UserIdentity ui = new UserIdentity("Tester");
		int nTicket = OpenTicket.openTicket(ui, "Files", "");
		// Seeded random data, so a failure repeats with the same content.
		byte[] bytes = new byte[2049];
		new Random(7).nextBytes(bytes);
		File file = new File(dir, "parts.bin");
		Files.write(file.toPath(), bytes);
		File fileEmpty = new File(dir, "empty.bin");
		// A zero-byte file must still arrive as an empty attachment.
		fileEmpty.createNewFile();

		OpenTicket.attachFileToTicket(ui, nTicket, file);
		// The file comes before the ticket number here, unlike attachFileToTicket.
		OpenTicket.sendOMTAFile(ui, fileEmpty, nTicket);

		File dirTicket = new File(dir, "ticket-" + nTicket);
		assertArrayEquals(bytes, Files.readAllBytes(new File(dirTicket, "parts.bin").toPath()));
		assertEquals(0, Files.readAllBytes(new File(dirTicket, "empty.bin").toPath()).length);
		// Ticket 9999 has no JSON file, so the server answers the upload start with 404 and the
		// call must throw.
		assertThrows(Exception.class, () -> OpenTicket.attachFileToTicket(ui, 9999, file));
		}

	@Test
	void versionNotesComeFromTheService() throws Exception
		{
		// The server returns notes.txt verbatim as Notes, newlines included.
		Files.writeString(new File(dir, "notes.txt").toPath(), "Version 5.1\nFixes\n");
		assertEquals("Version 5.1\nFixes\n", Version.getCurrentVersionNotes(new UserIdentity("Tester")));
		}
	}
