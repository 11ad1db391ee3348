/*
 * Stand-in for the JDK 8 class sun.misc.BASE64Encoder, which JDK 9 dropped.
 * Only the member that this project calls; the work is handed on to java.util.Base64.
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder
{
	public String encode(byte[] bytes)
	{
		return Base64.getMimeEncoder().encodeToString(bytes);
	}
}
