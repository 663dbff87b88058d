// Stand-in for the larger program's norian.util.Internet.
package norian.util;

import java.util.HexFormat;

public class Internet
	{
	public static String normalizeByte(byte[] bytes)
		{
		return HexFormat.of().formatHex(bytes);
		}
	}
