/*
 * Checks that PropertiesHelper.loadProperties finds a resource on the classpath, here the MIME
 * mapping keyed by dotted extension, and throws IOException for a missing one.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class PropertiesHelperTest
{
	@Test
	public void loadsFromClasspath() throws Exception
	{
		assertEquals("image/png", PropertiesHelper.loadProperties(MIMETypeUtils.CON_PROPERTIES).getProperty(".png"));
	}

	@Test(expected = IOException.class)
	public void missingFile() throws Exception
	{
		PropertiesHelper.loadProperties("com/evredor/common/missing.properties");
	}
}
