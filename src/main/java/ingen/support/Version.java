/*
 * Fetches version notes through the ticket service's GetCurrentVersionNotes action, sending the
 * caller's identity and returning the reply's Notes string.
 */
package ingen.support;

import norian.json.JObject;
import norian.net.HTTPSession;

public class Version
	{
	public static String getCurrentVersionNotes(UserIdentity ui) throws Exception
		{
		String strURL = OpenTicket.getOpenTicketURL() + "?ajax=GetCurrentVersionNotes";

		HTTPSession hs = new HTTPSession(strURL);

		JObject joRequest = ui.createRequest();

		JObject joResponse = hs.postWithJsonConentType(joRequest);

		return joResponse.getStringForKey("Notes");
		
		}

	}
