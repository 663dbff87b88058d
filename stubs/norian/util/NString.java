// Stand-in for the larger program's norian.util.NString.
package norian.util;

public class NString
	{
	public static boolean startsWith(String str, String strPrefix)
		{
		return str != null && str.startsWith(strPrefix);
		}
	}
