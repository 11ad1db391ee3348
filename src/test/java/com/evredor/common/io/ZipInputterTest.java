/*
 * Builds a zip with ZipOutputter before each test and reads it back through ZipInputter, looking
 * entries up by id and MIME type or by name, and listing the importable types. The inputter is
 * closed after each test so the zip file is released.
 */
package com.evredor.common.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.zip.ZipFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.evredor.common.IOUtils;

public class ZipInputterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ZipInputter inputter;

	@Before
	public void makeZip() throws Exception
	{
		File zip = new File(folder.getRoot(), "export.zip");
		// Two entries are named from an id and a MIME type, the others by plain name; close must
		// finish the zip before ZipFile opens it.
		ZipOutputter outer = new ZipOutputter(new FileOutputStream(zip));
		outer.getOutputStream("1", "image/jpeg", null).write("jpeg".getBytes());
		outer.getOutputStream("2", "application/x-none", null).write("bin".getBytes());
		outer.getOutputStream("knowledge1.xml").write("<k/>".getBytes());
		outer.getOutputStream("knowledge2.xml").write("<k/>".getBytes());
		outer.getOutputStream("other.xml").write("<o/>".getBytes());
		outer.getOutputStream("knowledge.txt").write("t".getBytes());
		outer.close();
		inputter = new ZipInputter(new ZipFile(zip));
	}

	@After
	public void close()
	{
		inputter.close();
	}

	/**
	 * Reads an entry fully as UTF-8 and closes it, so no entry stream stays open when the zip is
	 * closed.
	 */
	private static String read(java.io.InputStream in) throws IOException
	{
		try
		{
			return IOUtils.stringFromStream(in, "UTF-8");
		}
		finally
		{
			in.close();
		}
	}

	@Test
	public void entriesByIdAndType() throws Exception
	{
		assertEquals("jpeg", read(inputter.getInputStream("1", "image/jpeg", null)));
		// Entry 2 was written as application/x-none but is still found when asked for as
		// image/png, so lookup by id does not need the same type.
		assertEquals("bin", read(inputter.getInputStream("2", "image/png", null)));
		// A non-null third argument names the entry directly, ahead of the id and type.
		assertEquals("<o/>", read(inputter.getInputStream("x", "text/xml", "other.xml")));
		assertEquals("<o/>", read(inputter.getInputStream("other.xml")));
	}

	@Test(expected = IOException.class)
	public void missingEntry() throws Exception
	{
		// No entry exists for id 3, which must throw IOException rather than return null.
		inputter.getInputStream("3", "image/jpeg", null);
	}

	@Test(expected = IOException.class)
	public void missingEntryByName() throws Exception
	{
		inputter.getInputStream("missing.xml");
	}

	@Test
	public void importExportTypesAreKnowledgeXml()
	{
		List names = new ArrayList();
		for(Iterator it = inputter.getImportExportTypes().iterator(); it.hasNext();)
		{
			names.add(((ImportExportType)it.next()).getName());
		}
		java.util.Collections.sort(names);
		// Of the six entries only knowledge1.xml and knowledge2.xml count, named without
		// extension; the sort makes the check independent of order.
		assertEquals(java.util.Arrays.asList("knowledge1", "knowledge2"), names);
	}
}
