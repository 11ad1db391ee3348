/*
 * Turns HTML text into a Swing HTMLDocument, writes a document back out as trimmed HTML text, cuts
 * the body content out of that text, and gathers elements of one tag by walking the element tree.
 * InputStreamToDocument decodes the stream with IOUtils in the given charset and then hands the
 * text to StringToDocument. getBodyStringFromDocument works on the output of
 * getAllStringFromDocument.
 */
package com.evredor.common;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLWriter;

/**utility for handle HTMLDocument
 * use IOUtils
 */
public class HTMLHelper
{
	public static HTMLDocument StringToDocument(String source, String charSet)throws Exception
	{
		HTMLEditorKit mykit = new HTMLEditorKit();
		HTMLDocument doc = (HTMLDocument) mykit.createDefaultDocument();
		// The kit parses the whole string into the empty default document, inserting at offset 0.
		mykit.read(new StringReader(source), doc, 0);
		return doc;
	}

	public static HTMLDocument InputStreamToDocument(InputStream in, String charSet)throws Exception
	{
		
		String input = IOUtils.stringFromStream(in, charSet);
		return StringToDocument(input, charSet);
	}

	public static String getAllStringFromDocument(HTMLDocument hd) throws Exception
	{
		StringWriter writer = new StringWriter();
		HTMLWriter hm = new HTMLWriter(writer, hd);
		hm.write();
		String result = writer.toString();
		return result.trim();
	}
	
	public static String getBodyStringFromDocument(HTMLDocument hd) throws Exception
	{
		String temp = getAllStringFromDocument(hd);
		String lowerTemp = temp.toLowerCase();
		
		// Tags are found in a lowercased copy so that any case matches. The positions found there
		// are then used on the original text. For "<BODY>x</BODY>", bodyPos1=0, bodyPos2=5 and
		// bodyPos3=7, which gives substring(6, 7) = "x".
		int bodyPos1 = lowerTemp.indexOf("<body");
		if (bodyPos1 >= 0) {
			int bodyPos2 = lowerTemp.indexOf(">", bodyPos1);			
			int bodyPos3 = lowerTemp.indexOf("</body");
			
			// If no closing tag comes after the opening tag's '>', everything after that '>' is
			// kept.
			if (bodyPos3 > bodyPos2)
			{
				temp = temp.substring(bodyPos2 + 1, bodyPos3);
			} else
			{
				temp = temp.substring(bodyPos2 + 1);
			}
		}
		return temp.trim();
	}
	
	/**
	 * Depth-first and recursive, so matches are appended in document order. Only descendants are
	 * tested, never parent itself. A null parent or tag adds nothing.
	 */
	public static void getElementByTag(List out ,
			Element parent, HTML.Tag tag){
        if(null == parent || null == tag){
        	return;
        }
        Element child;
        for(int k=0;k < parent.getElementCount();k++){
            child = parent.getElement(k);
            if(child.getAttributes().getAttribute(StyleConstants.NameAttribute)
            	.equals(tag)){
            	out.add(child);
            }

            getElementByTag(out,child, tag);
        }
    }
	
	/**
	 * Matches must also have a TYPE attribute equal to type. A null type matches nothing, but the
	 * walk still recurses through the whole tree.
	 */
	public static void getElementByTag(List out ,
			Element parent, HTML.Tag tag, String type){
        if(null == parent || null == tag){
        	return;
        }
        Element child;
        for(int k=0;k < parent.getElementCount();k++){
            child = parent.getElement(k);
            if(child.getAttributes().getAttribute(StyleConstants.NameAttribute)
            	.equals(tag) && 
            		type != null && type.equals(
            			child.getAttributes().getAttribute(HTML.Attribute.TYPE))){
            	out.add(child);
            }

            getElementByTag(out,child, tag, type);
        }
    }
	
	public static void main(String[] args) throws Exception
	{
		String text = "aa<img src=\"C:\\ha1.jpe\" >bb      <img src=\"ha2.jpe\" >cc    <img src=\"ha3.jpe\" >dd";
		// Each assignment replaces the one before, so only the last string is parsed.
		text = "What is OS composed of?<img src=\"E:\\temp\\haha1.jpg\">yes\u951f\u65a4\u62f7 iam.<br>Answers:<ezio type=\"blank\" key=\"135\">";
		text = "Explain Where Jeff liks<br> to eat his dinner? <img src=\"E:\\temp\\haha1.jpg\">yes iam.";
		text = "Watch Sunset <img src=\"E:\\temp\\haha2.jpg\">yes iam.";
		text = "0000000Where Jeff liks<br> to eat his dinner? <img src=\"E:\\temp\\haha1.jpg\">yes iam.";
		HTMLDocument doc = StringToDocument(text,"UTF-8");
		String aaa = getAllStringFromDocument(doc);
		String bbb = getBodyStringFromDocument(doc);
		
		System.out.println(text);
		System.out.println("------------------------------------------");
		System.out.println(aaa);
		System.out.println("------------------------------------------");
		System.out.println(bbb);
	}
}
