// Stand-in for the larger program's norian.io.CRCValidate: size and CRC32 of a file.
package norian.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

public class CRCValidate
	{
	long nCount;
	long nCRC;

	public CRCValidate(File file) throws IOException
		{
		byte[] bytes = Files.readAllBytes(file.toPath());
		CRC32 crc = new CRC32();
		crc.update(bytes);
		nCount = bytes.length;
		nCRC = crc.getValue();
		}

	public long getCount()
		{
		return nCount;
		}

	public long getCRC()
		{
		return nCRC;
		}
	}
