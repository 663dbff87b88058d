/*
 * Opens an "Installation report" ticket for the current OS user on the DB_URL database, with the
 * module text as its stack. It then attaches the file named by the first argument and prints the
 * ticket number and the current version notes.
 */
import ingen.support.OpenTicket;
import ingen.support.UserIdentity;
import ingen.support.Version;

import istad.chs.UserContext;

import java.io.File;

// The library calls of the larger program: an installation report with FILE attached.
public class Example
	{
	public static void main(String[] astrArgs) throws Exception
		{
		try (UserContext context = new UserContext(System.getProperty("user.name"), System.getenv("DB_URL")))
			{
			UserIdentity ui = new UserIdentity(context);
			int nTicket = OpenTicket.openTicket(ui, "Installation report", ui.getModuleString());
			// With no argument, astrArgs[0] throws here, after the ticket is already open.
			OpenTicket.attachFileToTicket(ui, nTicket, new File(astrArgs[0]));
			System.out.println("Ticket " + nTicket);
			System.out.println(Version.getCurrentVersionNotes(ui));
			}
		}
	}
