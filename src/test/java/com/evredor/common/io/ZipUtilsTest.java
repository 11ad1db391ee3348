/*
 * Checks ZipUtils: zipping a directory and a single file then unzipping them, reporting a failed
 * close, keeping a newer file on disk unless overwrite is asked for, and skipping an entry whose
 * path leaves the target folder.
 */
package com.evredor.common.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private static void write(File file, String text) throws Exception
	{
		// Creates missing parent folders so nested paths can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void zipThenUnzip() throws Exception
	{
		File src = folder.newFolder("src");
		write(new File(src, "a.txt"), "file a");
		write(new File(src, "docs/sub/b.txt"), "file b");
		new File(src, "docs/empty").mkdirs();
		File single = folder.newFile("c.csv");
		write(single, "1,2");
		File zip = new File(folder.getRoot(), "out.zip");
		// A directory is stored under its own name with its subfolders, empty ones included; a
		// single file sits at the zip root.
		ZipUtils.zipFileDirectly(new String[]{src.getPath(), single.getPath()}, zip.getPath());

		File target = new File(folder.getRoot(), "target");
		// The target folder does not exist beforehand, so unZipFile must create it.
		ZipUtils.unZipFile(zip.getPath(), target.getPath());
		assertEquals("file a", read(new File(target, "src/a.txt")));
		assertEquals("file b", read(new File(target, "src/docs/sub/b.txt")));
		assertTrue(new File(target, "src/docs/empty").isDirectory());
		assertEquals("1,2", read(new File(target, "c.csv")));
	}

	@Test(expected = IOException.class)
	public void reportsFailedClose() throws Exception
	{
		// an empty folder writes nothing before close, which fails: the device is full
		ZipUtils.zipFileDirectly(new String[]{folder.newFolder("empty").getPath()}, "/dev/full");
	}

	@Test
	public void keepsNewerFileUnlessOverwrite() throws Exception
	{
		File src = folder.newFile("a.txt");
		write(src, "zipped");
		// Backdated by a minute so the file written later on disk is newer than the zipped entry.
		src.setLastModified(System.currentTimeMillis() - 60000);
		File zip = new File(folder.getRoot(), "a.zip");
		ZipUtils.zipFileDirectly(new String[]{src.getPath()}, zip.getPath());

		File target = folder.newFolder("target");
		File onDisk = new File(target, "a.txt");
		write(onDisk, "newer");
		// With overwrite false the newer file on disk is kept; the two-argument unzip below
		// replaces it.
		ZipUtils.unzip(zip, target, false);
		assertEquals("newer", read(onDisk));
		ZipUtils.unzip(zip, target);
		assertEquals("zipped", read(onDisk));
	}

	@Test
	public void skipsEntryOutsideTarget() throws Exception
	{
		File zip = new File(folder.getRoot(), "evil.zip");
		ZipOutputter outer = new ZipOutputter(new FileOutputStream(zip));
		// An entry name starting with ../ would resolve outside the target; unzip must skip it and
		// still extract the other entry.
		outer.getOutputStream("../evil.txt").write("evil".getBytes());
		outer.getOutputStream("good.txt").write("good".getBytes());
		outer.close();

		File target = new File(folder.getRoot(), "target");
		ZipUtils.unzip(zip, target);
		assertFalse(new File(folder.getRoot(), "evil.txt").exists());
		assertEquals("good", read(new File(target, "good.txt")));
	}
}
