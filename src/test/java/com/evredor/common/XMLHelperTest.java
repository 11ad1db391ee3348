/*
 * Checks a round trip through XMLHelper: parse a UTF-8 file with Chinese text into a JDOM
 * document, add an element, write it to a new file, parse that again and write the root to a
 * stream.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLHelperTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fileToDocumentAndBack() throws Exception
	{
		File in = folder.newFile("in.xml");
		Files.write(in.toPath(), "<root><item id=\"1\">知识</item></root>".getBytes("UTF-8"));
		Document doc = XMLHelper.fileToDocument(in.getPath());
		assertEquals("知识", doc.getRootElement().getChildText("item"));

		doc.getRootElement().addContent(new Element("item").setAttribute("id", "2").setText("two"));
		File out = new File(folder.getRoot(), "out.xml");
		XMLHelper.documentToFile(out.getPath(), doc);
		// Writing must close the file, leaving no handle open in this process.
		assertEquals(0, OpenFiles.count(out));
		Document again = XMLHelper.fileToDocument(out.getPath());
		assertEquals(2, again.getRootElement().getChildren("item").size());
		// getChildText returns the first item, so the original Chinese text must survive the write
		// in UTF-8.
		assertEquals("知识", again.getRootElement().getChildText("item"));

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		XMLHelper.elementToStream(stream, again.getRootElement());
		String text = stream.toString("UTF-8");
		// Writing an element alone puts no XML declaration before the root tag.
		assertTrue(text, text.startsWith("<root>") && text.contains("<item id=\"2\">two</item>"));
	}
}
