/*
 * Checks getMD5ofStr against the standard MD5 digests of abc and of the empty string, in lowercase
 * hex.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test
{
	@Test
	public void knownDigests()
	{
		MD5 md5 = new MD5();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.getMD5ofStr("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5.getMD5ofStr(""));
	}
}
