// Stand-in for the larger program's norian.io.RWFile.
package norian.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class RWFile
	{
	public static String readString(File file) throws IOException
		{
		return Files.readString(file.toPath());
		}
	}
