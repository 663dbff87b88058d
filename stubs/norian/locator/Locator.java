// Stand-in for the larger program's norian.locator.Locator: a server's URL is the setting locator.<name>.
package norian.locator;

import java.util.HashMap;
import java.util.Map;

public class Locator
	{
	static final Locator locator = new Locator();
	String strApplication;
	String strRelease;
	String strVersion;
	Map<String, String> mapParameters = new HashMap<>();

	public static Locator getInstance()
		{
		return locator;
		}

	public void setApplication(String str)
		{
		strApplication = str;
		}

	public void setApplicationRelease(String str)
		{
		strRelease = str;
		}

	public void setApplicationVersion(String str)
		{
		strVersion = str;
		}

	public void addParameter(String strName, String strValue)
		{
		mapParameters.put(strName, strValue);
		}

	public ServerProperties locateServer(String strName) throws Exception
		{
		String strURL = System.getProperty("locator." + strName);
		if (strURL == null)
			throw new Exception("No server " + strName + ": set locator." + strName);
		return new ServerProperties(strURL);
		}
	}
