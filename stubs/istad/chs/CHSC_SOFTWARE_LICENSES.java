// Stand-in for the larger program's istad.chs.CHSC_SOFTWARE_LICENSES; it accepts no licence.
package istad.chs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CHSC_SOFTWARE_LICENSES
	{
	String strTagName;
	String strTagValue;

	public static ArrayList<CHSC_SOFTWARE_LICENSES> getAllRows(Connection conn) throws SQLException
		{
		ArrayList<CHSC_SOFTWARE_LICENSES> alRows = new ArrayList<>();
		try (Statement stmt = conn.createStatement();
				ResultSet rset = stmt.executeQuery("SELECT TAGNAME, TAGVALUE FROM CHSC_SOFTWARE_LICENSES"))
			{
			while (rset.next())
				{
				CHSC_SOFTWARE_LICENSES lic = new CHSC_SOFTWARE_LICENSES();
				lic.strTagName = rset.getString(1);
				lic.strTagValue = rset.getString(2);
				alRows.add(lic);
				}
			}
		return alRows;
		}

	public String getTagName()
		{
		return strTagName;
		}

	public String getTagValue()
		{
		return strTagValue;
		}

	// Licence validation belongs to the larger program; this stand-in refuses every licence.
	public boolean isValid(CHSC_SOFTWARE software)
		{
		return false;
		}
	}
