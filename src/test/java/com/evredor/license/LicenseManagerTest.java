/*
 * Checks that LicenseManager.validateLicense throws LicenseException both when EvreDor.license is
 * missing from the classpath and when it is present but not a valid license.
 */
package com.evredor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseManagerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refusesWithoutLicenseFile()
	{
		try
		{
			// The test classpath holds no license file, so both overloads must fail with the
			// lookup message.
			LicenseManager.validateLicense(new Date());
			fail();
		}
		catch(LicenseException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not find license file EvreDor.license in the classpath."));
		}
		try
		{
			LicenseManager.validateLicense("product", "1.0", "Enterprise");
			fail();
		}
		catch(LicenseException e)
		{
			assertTrue(e.getMessage().startsWith("Could not find license file"));
		}
	}

	@Test
	public void refusesFileThatIsNoLicense() throws Exception
	{
		File dir = folder.newFolder("classes");
		// A file whose content is not a valid license.
		Files.write(new File(dir, "EvreDor.license").toPath(), "bm8gbGljZW5zZSBoZXJl".getBytes("US-ASCII"));
		URL classes = LicenseManager.class.getProtectionDomain().getCodeSource().getLocation();
		// A fresh loader with the temporary folder first and the platform loader as parent loads
		// its own copy of LicenseManager, which finds this file and has static state apart from
		// the copy used above.
		URLClassLoader loader = new URLClassLoader(new URL[]{dir.toURI().toURL(), classes}, ClassLoader.getSystemClassLoader().getParent());
		try
		{
			Class manager = loader.loadClass(LicenseManager.class.getName());
			// Called by reflection because this copy of the class is distinct from the one
			// compiled against; its exceptions arrive wrapped in InvocationTargetException.
			manager.getMethod("validateLicense", Date.class).invoke(null, new Date());
			fail();
		}
		catch(InvocationTargetException e)
		{
			// Compared by name because this LicenseException class also comes from the other
			// loader.
			assertEquals(LicenseException.class.getName(), e.getCause().getClass().getName());
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().endsWith(": invalid license file!"));
		}
		finally
		{
			loader.close();
		}
	}
}
