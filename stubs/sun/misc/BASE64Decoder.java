/*
 * Stand-in for the JDK 8 class sun.misc.BASE64Decoder, which JDK 9 dropped.
 * Only the member that this project calls; the work is handed on to java.util.Base64.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder
{
	public byte[] decodeBuffer(String text) throws IOException
	{
		try
		{
			return Base64.getMimeDecoder().decode(text);
		}
		catch(IllegalArgumentException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
