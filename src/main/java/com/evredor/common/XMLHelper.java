package com.evredor.common;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 定义一个 XML 帮助类来简化对 JDOM 代码操作<br>
 * <br>
 *
 */
public class XMLHelper
{
    /**
     * Constructs a org.jdom.Document object from a XML document file (input by
     *            file name)
     * 
     * @param fileName
     * @return Document
     * @throws IOException, JDOMException
     */
    public static Document fileToDocument(String fileName) throws IOException, JDOMException
    {
        SAXBuilder builder = new SAXBuilder();
        // 不解析外部实体
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        FileInputStream fis=new FileInputStream(fileName);
        BufferedInputStream bis=new BufferedInputStream(fis);
        try
        {
            return builder.build(bis);
        }
        finally
        {
            bis.close();
        }
    }

    /**
     * document 写出到指定文件
     * 
     * @param fileName
     * @param doc
     * @throws IOException
     */
    public static void documentToFile(String fileName, Document doc)
            throws IOException
    {
        FileOutputStream fos = new FileOutputStream(fileName);
        XMLOutputter outputter = new XMLOutputter();
        try
        {
            outputter.output(doc, fos);
        }
        finally
        {
            fos.close();
        }
    }

    /**
     * element 写出到流中
     * 
     * @param out
     * @param element
     * @throws IOException
     */
    public static void elementToStream(OutputStream out, Element element)
            throws IOException
    {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        outputter.output(element, out);
    }
}
