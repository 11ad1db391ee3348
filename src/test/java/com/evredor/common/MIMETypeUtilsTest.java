/*
 * Checks MIMETypeUtils lookups both ways: the type comes from the last extension, ignoring case,
 * with a fallback for unknown or missing extensions; the extension comes from the type without its
 * parameters, with .bin as fallback, including for null.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MIMETypeUtilsTest
{
	@Test
	public void typeFromName()
	{
		assertEquals("image/jpeg", MIMETypeUtils.getMIMEType("photos/Photo.JPG"));
		assertEquals("application/zip", MIMETypeUtils.getMIMEType("a.b.zip"));
		assertEquals(MIMETypeUtils.UNKNOWN_MIME_TYPE, MIMETypeUtils.getMIMEType("a.zzz"));
		assertEquals(MIMETypeUtils.UNKNOWN_MIME_TYPE, MIMETypeUtils.getMIMEType("README"));
	}

	@Test
	public void extensionFromType()
	{
		assertEquals(".html", MIMETypeUtils.getExtForType("text/html; charset=UTF-8"));
		assertEquals(".jpg", MIMETypeUtils.getExtForType("IMAGE/JPEG"));
		assertEquals(".bin", MIMETypeUtils.getExtForType("application/x-none"));
		assertEquals(".bin", MIMETypeUtils.getExtForType(null));
	}
}
