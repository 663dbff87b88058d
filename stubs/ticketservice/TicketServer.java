// Stand-in for the ticket service OpenTicketO4: tickets and attachments are saved in a folder.
package ticketservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class TicketServer
	{
	static class Upload
		{
		int nTicket;
		String strFileName;
		int nParts = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		}

	File dir;
	Map<Integer, Upload> mapUploads = new HashMap<>();

	public static void main(String[] astrArgs) throws IOException
		{
		start(Integer.parseInt(astrArgs[0]), new File(astrArgs[1]));
		}

	public static HttpServer start(int nPort, File dir) throws IOException
		{
		TicketServer ts = new TicketServer();
		ts.dir = dir;
		dir.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", nPort), 0);
		server.createContext("/", ts::handle);
		server.start();
		return server;
		}

	File getTicketFile(int nTicket)
		{
		return new File(dir, "ticket-" + nTicket + ".json");
		}

	void handle(HttpExchange he) throws IOException
		{
		JSONObject joRequest = new JSONObject(new String(he.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JSONObject joReply = new JSONObject();
		int nTicket = joRequest.optInt("Ticket");
		Upload upload = mapUploads.get(joRequest.optInt("UploadNumber"));
		boolean bUpload = upload != null && upload.nTicket == nTicket;
		switch (String.valueOf(he.getRequestURI().getQuery()))
			{
			case "ajax=OpenTicket":
				nTicket = 1;
				while (getTicketFile(nTicket).exists())
					nTicket++;
				Files.writeString(getTicketFile(nTicket).toPath(), joRequest.toString(2));
				System.out.println("Ticket " + nTicket + " opened by "
						+ joRequest.getJSONObject("Identity").optString("UserName") + ": "
						+ joRequest.optString("Description"));
				joReply.put("Ticket", nTicket);
				break;
			case "ajax=UploadStart":
				if (!getTicketFile(nTicket).exists())
					{
					reply(he, 404, null);
					return;
					}
				upload = new Upload();
				upload.nTicket = nTicket;
				upload.strFileName = joRequest.getString("FileName");
				mapUploads.put(mapUploads.size() + 1, upload);
				joReply.put("UploadNumber", mapUploads.size());
				break;
			case "ajax=UploadPart":
				bUpload = bUpload && joRequest.getInt("Part") == upload.nParts + 1;
				if (bUpload)
					{
					upload.baos.write(HexFormat.of().parseHex(joRequest.getString("Hexbytes")));
					upload.nParts++;
					}
				joReply.put("Status", bUpload ? 1 : 0);
				break;
			case "ajax=UploadEnd":
				byte[] bytes = bUpload ? upload.baos.toByteArray() : new byte[0];
				CRC32 crc = new CRC32();
				crc.update(bytes);
				bUpload = bUpload && joRequest.getInt("Size") == bytes.length
						&& joRequest.getInt("CRC") == (int) crc.getValue();
				if (bUpload)
					{
					File dirTicket = new File(dir, "ticket-" + nTicket);
					dirTicket.mkdirs();
					Files.write(new File(dirTicket, upload.strFileName).toPath(), bytes);
					System.out.println("Ticket " + nTicket + ": attached " + upload.strFileName + " ("
							+ bytes.length + " bytes)");
					}
				joReply.put("Status", bUpload ? 1 : 0);
				break;
			case "ajax=GetCurrentVersionNotes":
				File fileNotes = new File(dir, "notes.txt");
				if (!fileNotes.exists())
					{
					reply(he, 404, null);
					return;
					}
				joReply.put("Notes", Files.readString(fileNotes.toPath()));
				break;
			default:
				reply(he, 400, null);
				return;
			}
		reply(he, 200, joReply);
		}

	static void reply(HttpExchange he, int nStatus, JSONObject joReply) throws IOException
		{
		byte[] bytes = joReply == null ? new byte[0] : joReply.toString().getBytes(StandardCharsets.UTF_8);
		he.getResponseHeaders().set("Content-Type", "application/json");
		he.sendResponseHeaders(nStatus, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = he.getResponseBody())
			{
			os.write(bytes);
			}
		}
	}
