/*
 * Sends support tickets and file attachments to a remote service as JSON POST requests, each
 * naming its action in an ajax query parameter added to one base URL. That URL is looked up once
 * through the Locator and kept in a static field that Version also reads. A ticket is opened with
 * an identity, a description and a stack text, and the service returns a ticket number. Attaching
 * a file to that ticket takes three calls in order: UploadStart returns an upload number,
 * UploadPart sends each numbered chunk, and UploadEnd sends the byte count and CRC.
 */
package ingen.support;

import java.io.File;
import java.io.FileInputStream;

import norian.io.CRCValidate;
import norian.json.JObject;
import norian.locator.Locator;
import norian.locator.ServerProperties;
import norian.net.HTTPSession;
import norian.util.Debug;
import norian.util.Internet;

public class OpenTicket
	{

	public static void main(String[] astrArgs)
		{
		try
			{
			// The application, release, version and Internal parameter are set on the same Locator
			// singleton that getOpenTicketURL later asks for the server.
			Locator.getInstance().setApplication("OASIS");
			Locator.getInstance().setApplicationRelease("WEB");
			Locator.getInstance().setApplicationVersion("WEB");
			Locator.getInstance().addParameter("Internal", "Internal");
			UserIdentity ui = new UserIdentity("Jordan");

			openTicket(ui, "Schedule a demo", "Name: jordan\n" +
					"Company: test\n" +
					"Phone: (555) 010-0199\n" +
					"Email: support@company.example\n" + "\n" + "some notes");
			}
		catch (Exception ex)
			{
			// Any failure, including the server lookup or the HTTP call, is only logged, and main
			// returns normally.
			Debug.getInstance().log(ex);
			}
		}

	/**
	 * Cached base URL shared by every request in this class and by Version; it stays null until
	 * the first lookup.
	 */
	static String strURL = null;

	static String getOpenTicketURL() throws Exception
		{
		// The lookup runs only while the cache is null, so every later call reuses the URL found
		// first.
		if (strURL == null)
			{
			ServerProperties sp = Locator.getInstance().locateServer("OpenTicketO4");
			strURL = sp.getURL();
			}
		return strURL;
		}

	public static int openTicket(UserIdentity ui, String strDescription, String strStack)
			throws Exception
		{
		String strURL = getOpenTicketURL() + "?ajax=OpenTicket";

		HTTPSession hs = new HTTPSession(strURL);

		// createRequest supplies the nested Identity object, and the description and stack go
		// beside it at the top level.
		JObject joRequest = ui.createRequest();
		joRequest.set("Description", strDescription);
		joRequest.set("Stack", strStack);

		JObject joResponse = hs.postWithJsonConentType(joRequest);

		// This server-assigned ticket number is what attachFileToTicket and the upload calls take
		// as nTicket.
		return joResponse.getIntegerForKey("Ticket");

		}

	/**
	 * The returned upload number ties the following UploadPart and UploadEnd calls to this file
	 * within the ticket.
	 */
	static int uploadStart(UserIdentity ui, int nTicket, File file) throws Exception
		{
		String strURLStart = getOpenTicketURL() + "?ajax=UploadStart";

		HTTPSession hsStart = new HTTPSession(strURLStart);

		JObject joRequest = ui.createRequest();
		joRequest.set("FileName", file.getName());
		joRequest.set("Ticket", nTicket);

		JObject joResponseStart = hsStart.postWithJsonConentType(joRequest);

		return joResponseStart.getIntegerForKey("UploadNumber");
		}

	static int uploadPart(int nTicket, int nUploadNumber, int nPart, byte[] bytes) throws Exception
		{
		String strURLPart = getOpenTicketURL() + "?ajax=UploadPart";

		HTTPSession hsPart = new HTTPSession(strURLPart);

		// Unlike UploadStart, no identity is attached; the ticket and upload number alone link the
		// part to its upload.
		JObject joRequest = new JObject();
		joRequest.set("Ticket", nTicket);
		joRequest.set("UploadNumber", nUploadNumber);
		joRequest.set("Part", nPart);
		String strHex = Internet.normalizeByte(bytes);
		joRequest.set("Hexbytes", strHex);

		JObject joResponsePart = hsPart.postWithJsonConentType(joRequest);

		return joResponsePart.getIntegerForKey("Status");
		}

	static int uploadEnd(int nTicket, int nUploadNumber, long nSize, long nCRC) throws Exception
		{
		String strURLEnd = getOpenTicketURL() + "?ajax=UploadEnd";

		HTTPSession hsEnd = new HTTPSession(strURLEnd);

		JObject joRequest = new JObject();
		joRequest.set("Ticket", nTicket);
		joRequest.set("UploadNumber", nUploadNumber);
		joRequest.set("Size", (int) nSize);
		joRequest.set("CRC", (int) nCRC);

		JObject joResponseEnd = hsEnd.postWithJsonConentType(joRequest);

		return joResponseEnd.getIntegerForKey("Status");
		}

	/**
	 * For example, a 2500-byte file goes as part 1 and part 2 of 1024 bytes each, then part 3 of
	 * 452 bytes, and then UploadEnd.
	 */
	public static void attachFileToTicket(UserIdentity ui, int nTicket, File file) throws Exception
		{
		int nUploadNumber = uploadStart(ui, nTicket, file);

		try (FileInputStream fis = new FileInputStream(file))
			{

			// The file is sent in numbered chunks of up to 1024 bytes
			byte[] bytes = new byte[1024];

			int nPart = 1;
			// read returns -1 at end of file, which ends the loop; part numbers start at 1 and
			// rise by one per chunk.
			for (int nRead = fis.read(bytes); nRead > 0; nRead = fis.read(bytes))
				{
				// A short read is copied into an array of exactly nRead bytes, so bytes left in
				// the buffer by the previous chunk are not sent.
				if (nRead < bytes.length)
					{
					byte[] bytesTemp = new byte[nRead];
					System.arraycopy(bytes, 0, bytesTemp, 0, nRead);

					uploadPart(nTicket,nUploadNumber,nPart++,bytesTemp);
					}
				else
					{

					// The full buffer is sent as it is; the next read overwrites it only after
					// uploadPart has returned.
					uploadPart(nTicket,nUploadNumber,nPart++,bytes);

					}
				}
			}

		// The count and CRC come from CRCValidate on the file, after the stream above is closed.
		CRCValidate crc = new CRCValidate(file);

		uploadEnd(nTicket, nUploadNumber, crc.getCount(), crc.getCRC());
		}

	public static void sendOMTAFile(UserIdentity ui, File file, int nTicketNumber) throws Exception
		{

		attachFileToTicket(ui, nTicketNumber, file);
		
		}

	}
