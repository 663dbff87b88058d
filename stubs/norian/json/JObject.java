// Stand-in for the larger program's norian.json.JObject, on org.json.
package norian.json;

import org.json.JSONObject;

public class JObject extends JSONObject
	{
	public JObject()
		{
		}

	public JObject(String str)
		{
		super(str);
		}

	public void set(String strKey, Object o)
		{
		put(strKey, o);
		}

	public int getIntegerForKey(String strKey)
		{
		return getInt(strKey);
		}

	public String getStringForKey(String strKey)
		{
		return getString(strKey);
		}
	}
