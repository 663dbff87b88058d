// Stand-in for the larger program's istad.sql.DBObject.
package istad.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DBObject
	{
	public static void close(ResultSet rset) throws SQLException
		{
		rset.getStatement().close();
		}
	}
