package com.evredor.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Utility methods for streams, bytes and file names.
 */
public class IOUtils
{
	/**
	 * Read the stream to its end, the stream is not closed.
	 * @param in input stream
	 * @param charset char set of the text
	 * @return String content of the stream
	 * @throws IOException
	 */
	public static String stringFromStream(InputStream in, String charset) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pipe(in, out, 8192);
		return out.toString(charset);
	}

	/**
	 * Read the stream to its end in the default char set, the stream is not closed.
	 * @param in input stream
	 * @return String content of the stream
	 * @throws IOException
	 */
	public static String stringFromStream(InputStream in) throws IOException
	{
		return stringFromStream(in, Charset.defaultCharset().name());
	}

	/**
	 * Change the bytes into lowercase hexadecimal, two digits a byte.
	 * @param bytes
	 * @return hexadecimal string
	 */
	public static String byteArrayToString(byte[] bytes)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < bytes.length; i++)
		{
			sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}

	/**
	 * Return the file name without its last extension, such as img/a.jpg to img/a.
	 * @param name file name
	 * @return base name
	 */
	public static String getFileBaseName(String name)
	{
		int dotIndex = name.lastIndexOf('.');
		if(dotIndex < 0 || dotIndex < name.lastIndexOf('/'))
		{
			return name;
		}
		return name.substring(0, dotIndex);
	}

	/**
	 * Copy every byte from in to out, neither stream is closed.
	 * @param in input stream
	 * @param out output stream
	 * @param bufferSize size of the buffer
	 * @throws IOException
	 */
	public static void pipe(InputStream in, OutputStream out, int bufferSize) throws IOException
	{
		byte[] buffer = new byte[bufferSize];
		int len = 0;
		while((len = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, len);
		}
		out.flush();
	}
}
