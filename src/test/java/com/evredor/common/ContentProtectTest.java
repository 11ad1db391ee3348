/*
 * Checks that ContentProtect.encrypt is Base64 of the text, after characters outside printable
 * ASCII are escaped in lowercase, as in %u4e2d or %0a.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;

import java.util.Base64;

import org.junit.Test;

public class ContentProtectTest
{
	@Test
	public void asciiIsBase64()
	{
		assertEquals("SGVsbG8sIFdvcmxkIQ==", ContentProtect.encrypt("Hello, World!"));
		assertEquals("YWI=", ContentProtect.encrypt("ab"));
	}

	@Test
	public void wideAndControlCharactersAreEscapedFirst()
	{
		String escaped = "a%u4e2d%0a%e9";
		assertEquals(Base64.getEncoder().encodeToString(escaped.getBytes()), ContentProtect.encrypt("a\u4e2d\n\u00e9"));
	}
}
