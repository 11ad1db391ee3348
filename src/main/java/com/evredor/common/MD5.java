package com.evredor.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing techniques using MD5.
 */
public class MD5 
{
	protected static final String MD5 = "MD5";
	protected static final String UTF8 = "UTF-8";
	protected MessageDigest md;

	/**
	 * Creates the MD5 MessageDigest.
	 */
	public MD5()
	{
		try
		{
			md = MessageDigest.getInstance(MD5);
		}
		catch(NoSuchAlgorithmException nsae)
		{
			throw new RuntimeException("MD5 algorithm support is missing!");
		}
	}
	
	/**
	 * Return md5 of a string.
	 * Change the string to bytes, and then make the bytes into string.
	 * @param s string to md5
	 * @return String md5
	 */
	public String getMD5ofStr(String s) 
	{
		try
		{
			md.reset();
			byte[] md5pswd =  md.digest(s.getBytes(UTF8));
			return IOUtils.byteArrayToString(md5pswd);
		}
		catch(UnsupportedEncodingException uee)
		{
			throw new RuntimeException(UTF8+" encoding is missing!");
		}
	}
}
