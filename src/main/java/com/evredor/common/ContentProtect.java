package com.evredor.common;

/**
 * For protect content .
 */
public class ContentProtect
{
	private static final String sAscii = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
	private static final String sBase64Alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	/**
	 * Encrypt a String into Base64 format to prevent read it.
	 * it will firstly change all the wide character into unicode,
	 * and then open the string as each 6 bit and transfer into Base64.
	 * @param content
	 * @return Encrypted String
	 */
	public static String encrypt(String content)
	{
		String result = "";
		content = unicode(content);
		int cLength = content.length();
		for(int i = 0; i < cLength; i += 3)
		{
			int nFrom = i;
			int nTo = (i + 3 < cLength) ? (i + 3) : cLength;
			result += base64encode(content.substring(nFrom, nTo));
		}
		return result;
	}

	/**
	 * Encode up to three printable ASCII characters as four Base64 characters.
	 * @param input
	 * @return
	 */
	private static String base64encode(String input)
	{
		String result = "";
		int strLen = input.length();

		int[] aQuantum = new int[4];
		int nFirst, nSecond, nThird;
		nFirst = (strLen > 0) ? (sAscii.indexOf(input.charAt(0)) + 32) : (0);
		nSecond = (strLen > 1) ? (sAscii.indexOf(input.charAt(1)) + 32) : (0);
		nThird = (strLen > 2) ? (sAscii.indexOf(input.charAt(2)) + 32) : (0);
		
		aQuantum[0] = nFirst >> 2; 							// high 6 bit
		aQuantum[1] = ((nFirst & 3) << 4) + (nSecond >> 4);	// low 2 bit + high 4 bit
		aQuantum[2] = ((nSecond & 15) << 2) + (nThird >> 6);// low 4 bit + high 2 bit
		aQuantum[3] = (nThird & 63); 							// low 6 bit
		if(strLen == 1)
		{
			aQuantum[2] = 64;
			aQuantum[3] = 64;
		}
		else if(strLen == 2)
		{
			aQuantum[3] = 64;
		}

		for(int i = 0; i < 4; i++)
		{
			result += sBase64Alpha.charAt(aQuantum[i]);
		}
		return result;
	}

	/**
	 * Change the char stream into hexadecimal UNICODE.
	 * @param content
	 * @return
	 */
	private static String unicode(String content) {
		char[] chars = content.toCharArray();
		StringBuffer sb = new StringBuffer();
		for(int i = 0 ; i < chars.length; i++) {
			if(chars[i] >= 32 && chars[i] <= 126) { // printable ASCII is kept as is
				sb.append(chars[i]);
			} else if (chars[i] < 16) {
				sb.append("%0" + Integer.toString(chars[i], 16 ));
			} else if (chars[i] <= 255) {
				sb.append("%" + Integer.toString( chars[i], 16));
			} else {
				sb.append("%u" + Integer.toString( chars[i], 16));
			}
		}
		return sb.toString();
	}

	public static void main(String[] arg) throws Exception
	{
	}
}
