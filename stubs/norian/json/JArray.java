// Stand-in for the larger program's norian.json.JArray, on org.json.
package norian.json;

import org.json.JSONArray;

public class JArray extends JSONArray
	{
	public void add(Object o)
		{
		put(o);
		}
	}
