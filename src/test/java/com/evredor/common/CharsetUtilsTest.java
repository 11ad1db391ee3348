/*
 * Checks CharsetUtils detection on a GB2312 file, a plain ASCII file and an HTML meta tag, and
 * that reading by file path leaves no open handle behind.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CharsetUtilsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String CHINESE = "中华人民共和国，这是一段用于检测编码的中文文字。我们今天去北京看长城和故宫。";

	@Test
	public void chineseFileAndStream() throws Exception
	{
		File file = folder.newFile("gb.txt");
		// The bytes are GB2312, so the detector must report that name and decode the text back
		// unchanged.
		Files.write(file.toPath(), CHINESE.getBytes("GB2312"));
		CharsetUtils utils = new CharsetUtils();
		assertEquals("GB2312", utils.rightCharSet(file.getPath()));
		assertEquals(CHINESE, utils.rightCharSetString(file.getPath()));
		// The stream overload handles UTF-8 input and returns the same text.
		assertEquals(CHINESE, utils.rightCharSetString(new ByteArrayInputStream(CHINESE.getBytes("UTF-8"))));
		utils.rightCharSetStream(file.getPath()).close();
		// With the returned stream closed, the count must be zero, so none of the calls above may
		// keep the file open.
		assertEquals(0, OpenFiles.count(file));
	}

	@Test
	public void asciiFile() throws Exception
	{
		File file = folder.newFile("ascii.txt");
		Files.write(file.toPath(), "plain text only".getBytes("US-ASCII"));
		CharsetUtils utils = new CharsetUtils();
		// Pure ASCII bytes are reported as ASCII, not as a superset such as UTF-8.
		assertEquals("ASCII", utils.rightCharSet(file.getPath()));
		assertEquals("plain text only", utils.rightCharSetString(file.getPath()));
	}

	@Test
	public void htmlMetaCharset() throws Exception
	{
		String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\"/></head></html>";
		// The lowercase gbk in the meta tag comes back upper case as GBK.
		assertEquals("GBK", new CharsetUtils().getHtmlCharset(new ByteArrayInputStream(html.getBytes("US-ASCII"))));
	}
}
