// Stand-in for the larger program's norian.locator.ServerProperties.
package norian.locator;

public class ServerProperties
	{
	String strURL;

	public ServerProperties(String strURL)
		{
		this.strURL = strURL;
		}

	public String getURL()
		{
		return strURL;
		}
	}
