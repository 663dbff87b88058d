// Stand-in for the larger program's istad.chs.specialization.Specialization: the setting specializations.
package istad.chs.specialization;

import java.util.ArrayList;
import java.util.Arrays;

public class Specialization
	{
	public static ArrayList<String> getRegisteredSpecializations()
		{
		String str = System.getProperty("specializations", "");
		return str.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(str.split(",")));
		}
	}
