/*
 * Writes a header and two rows with CSVFileHelper, appends comment, blank and empty lines by hand,
 * and checks which lines read keeps and how it numbers them.
 */
package com.evredor.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVFileHelperTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeThenRead() throws Exception
	{
		File file = new File(folder.getRoot(), "data.csv");
		List rows = Arrays.asList(new String[][]{{"1", "Alice", "a@example.org"}, {"2", null, ""}});
		CSVFileHelper.write(file.getPath(), new String[]{"id", "name", "email"}, rows);
		// A comment line, an empty line, a blank line and a line of only commas are all skipped;
		// only the line ,3, is read.
		Files.write(file.toPath(), "# comment\n\n  \n,,,\n,3,\n".getBytes(), StandardOpenOption.APPEND);

		List read = new ArrayList(CSVFileHelper.read(file.getPath()));
		assertEquals(4, read.size());
		assertArrayEquals(new String[]{"1", "id", "name", "email"}, (String[])read.get(0));
		assertArrayEquals(new String[]{"2", "1", "Alice", "a@example.org"}, (String[])read.get(1));
		// A null field is written so that it reads back as an empty string.
		assertArrayEquals(new String[]{"3", "2", "", ""}, (String[])read.get(2));
		assertArrayEquals(new String[]{"8", "", "3", ""}, (String[])read.get(3));
	}
}
