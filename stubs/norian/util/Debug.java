// Stand-in for the larger program's norian.util.Debug: logs to stderr.
package norian.util;

public class Debug
	{
	static final Debug debug = new Debug();

	public static Debug getInstance()
		{
		return debug;
		}

	public void log(Throwable t)
		{
		t.printStackTrace();
		}
	}
