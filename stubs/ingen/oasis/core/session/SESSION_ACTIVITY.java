// Stand-in for the larger program's ingen.oasis.core.session.SESSION_ACTIVITY.
package ingen.oasis.core.session;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SESSION_ACTIVITY
	{
	String strSessionID;
	String strUserName;

	// One object per session whose ACTIVE flag equals bActive.
	public static SESSION_ACTIVITY[] getActiveSessions(Connection conn, boolean bActive) throws SQLException
		{
		ArrayList<SESSION_ACTIVITY> alSessions = new ArrayList<>();
		try (PreparedStatement ps = conn.prepareStatement(
				"SELECT SESSION_ID, USER_NAME FROM SESSION_ACTIVITY WHERE ACTIVE = ?"))
			{
			ps.setBoolean(1, bActive);
			ResultSet rset = ps.executeQuery();
			while (rset.next())
				{
				SESSION_ACTIVITY sa = new SESSION_ACTIVITY();
				sa.strSessionID = rset.getString(1);
				sa.strUserName = rset.getString(2);
				alSessions.add(sa);
				}
			}
		return alSessions.toArray(new SESSION_ACTIVITY[0]);
		}
	}
