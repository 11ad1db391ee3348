/*
 * Checks HTMLHelper parsing of a fragment, from a stream and from a string, into a Swing
 * HTMLDocument, reading it back as body or whole-document markup, and searching elements by tag
 * and by input type.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

public class HTMLHelperTest
{
	/**
	 * A bare fragment without html or body tags, holding two images and one text input, so the
	 * parser must supply the wrapping itself.
	 */
	private static final String TEXT = "Watch <img src=\"a.jpg\">sunset<img src=\"b.jpg\"> <input type=\"text\" name=\"q\">";

	@Test
	public void streamToDocumentAndBodyText() throws Exception
	{
		HTMLDocument doc = HTMLHelper.InputStreamToDocument(new ByteArrayInputStream(TEXT.getBytes("UTF-8")), "UTF-8");
		String body = HTMLHelper.getBodyStringFromDocument(doc);
		// The body text keeps the inline images in order but excludes the body tag itself.
		assertTrue(body, body.contains("Watch <img src=\"a.jpg\">sunset<img src=\"b.jpg\">"));
		assertTrue(body.indexOf("<body") < 0);
		assertTrue(HTMLHelper.getAllStringFromDocument(doc).startsWith("<html>"));
	}

	@Test
	public void elementsByTagAndType() throws Exception
	{
		HTMLDocument doc = HTMLHelper.StringToDocument(TEXT, "UTF-8");
		List images = new ArrayList();
		// Matching elements are appended to the caller's list in document order, so the second
		// entry is b.jpg.
		HTMLHelper.getElementByTag(images, doc.getDefaultRootElement(), HTML.Tag.IMG);
		assertEquals(2, images.size());
		assertEquals("b.jpg", ((Element)images.get(1)).getAttributes().getAttribute(HTML.Attribute.SRC));

		List inputs = new ArrayList();
		// The fourth argument filters inputs by their type attribute: text matches the one input,
		// checkbox matches none.
		HTMLHelper.getElementByTag(inputs, doc.getDefaultRootElement(), HTML.Tag.INPUT, "text");
		assertEquals(1, inputs.size());
		inputs.clear();
		HTMLHelper.getElementByTag(inputs, doc.getDefaultRootElement(), HTML.Tag.INPUT, "checkbox");
		assertEquals(0, inputs.size());
	}
}
