/*
 * Maps MIME types to file extensions and back, using two properties tables loaded from the
 * classpath through PropertiesHelper and cached in static fields after the first successful load.
 * getMIMEType takes the text from the last dot of a file name and looks it up in the extension
 * table, falling back to UNKNOWN_MIME_TYPE. getExtForType strips any parameters after ';' and
 * looks the type up in the MIME table, falling back to ".bin". Both lookups go through convert,
 * which lowercases the key and turns a load failure into a missing mapping. main merges the two
 * tables and writes the results to two properties files.
 */
package com.evredor.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class to help with MIME types
 * 
 * 包含两个配置文件（指定格式的文件）<br>
 * 	<li>1) com/evredor/common/mimeTypes.properties ： 类型与文件后缀 </li>
 * 	<li>2) com/evredor/common/contentTypes.properties : 文件后缀与类型</li>
 *
 */
public class MIMETypeUtils
{
	/**
	 * Used only to report, at debug level, a table that failed to load.
	 */
	private static final Log logger = LogFactory.getLog(MIMETypeUtils.class);

    /**
     * Returned by getMIMEType when the name has no dot or its extension has no mapping.
     */
    public static final String UNKNOWN_MIME_TYPE = "content/unknown";
    //存放这两个配置文件的包路径
    private static final String PATH = "com/evredor/common/";        
    /**
     * MIME 类型与文件后缀配置文件
     */
    public static final String MIME_PROPERTIES = PATH + "mimeTypes.properties";
    /**
     * 文件后缀与 MIME 类型配置文件
     */
    public static final String CON_PROPERTIES = PATH + "contentTypes.properties";
    //转换控制常量值（转换类型控制）
    private static int MIME = 0;
    /**
     * Direction codes passed to convert: MIME (0) selects the type-to-extension table,
     * FILEEXTENSION (1) selects the extension-to-type table.
     */
    private static int FILEEXTENSION = 1;
    //配置文件属性对象（加载后缓存）
    private static Properties mime = null;
    /**
     * Each table stays null until its first successful load, so a failed load is retried on the
     * next lookup.
     */
    private static Properties fileExt = null;

    /**
     * 初始化MIME类型转换器
     * 
     * @param converterType MIME 类型的转换类型 ( 0 - mime type 到 extension ; 1 - extension 到 mime type)
     * @return MIME 类型转换器
     */
    private static Properties getConverter(int converterType) throws IOException
    {
    	String propName = null;
    	//区分需要获取的配置文件
        if(converterType == MIME )
        {
        	// Cached table: no further classpath access after the first load.
        	if (mime != null)
            {
        		return mime;
            }
        	propName = MIME_PROPERTIES;
        }
        else
        {
        	if (fileExt != null)
            {
                return fileExt;
            }
        	propName = CON_PROPERTIES;
        }
        
        //获取配置文件属性对象
        Properties prop = PropertiesHelper.loadProperties(propName);
        
        //缓存加载的配置文件
        if(converterType == MIME )
        {
            // Reached only when loadProperties returned normally, because it throws before this
            // point when the resource is missing.
            mime = prop;
        }
        else
        {
            fileExt = prop;
        }

        return prop;
    }

    /**
     * 将文件后缀转换为MIME类型
     * 
     * @param extension 文件后缀名
     * @return MIME 类型
     */
    private static String extToType(String extension)
    {
    	//获取 contentTypes.properties 文件内存储的类型映射
    	//如：.jpg=image/jpeg 这种形式
        String type = convert(extension, FILEEXTENSION);
        
        // convert gives null both for an unmapped extension and for a table that could not be
        // loaded.
        if (type == null)
        {
            type = UNKNOWN_MIME_TYPE;
        }
        
        return type;
    }

    /**
     * 转换类型
     * 
     * @param source
     * @param direction
     * @return
     */
    private static String convert(String source, int direction)
    {
        Properties convert = null;
        String target = null;

        // Keys are looked up lowercased, so the properties files must store lowercase keys; both
        // public callers guard against a null source before reaching here.
        try
        {
        	//获取配置文件对应的转换对象
            convert = getConverter(direction);
            //根据传入的源格式，获取结果格式
            target = convert.getProperty(source.toLowerCase());
        }
        catch (IOException e)
        {
        	//如果debug模式，就输出debug日志
            if (logger.isDebugEnabled())
            {
                String name = direction == MIME ? "MIMEType" : "fileExtension";
                // The exception is swallowed, so a missing table shows up to callers only as the
                // fallback value.
                logger.debug("Load the " + name + "properties file failed", e);
            }
        }

        // Null when the key is absent or the table failed to load.
        return target;
    }

    /**
     * 获取文件扩展名
     * 
     * @param mimeType 文件类型
     * @return 文件扩展名
     */
    public static String getExtForType(String mimeType)
    {
        String ext = null;
        if (mimeType != null)
        {
            // Drops MIME parameters, e.g. "text/html; charset=UTF-8" becomes "text/html " before
            // the lookup.
            int i = mimeType.indexOf(';');
            if (i >= 0)
            {
                mimeType = mimeType.substring(0, i);
            }
            ext = convert(mimeType, MIME);
        }
        // Null input, an unmapped type and a failed table load all end here.
        if (ext == null)
        {
            // default
            ext = ".bin";
        }
        return ext;
    }

    /**
     * 根据文件名取得类型。
     * <li>名称需要为完整的文件名，如 a.gif。</li>
     * 
     * @param name
     *            文件名或文件路径
     * 
     * @return String 文件的mimeType
     */
    public static String getMIMEType(String name)
    {
        String type = "";
        // The extension keeps its dot and the last dot wins: "Photo.Tar.GZ" becomes ".gz". A dot
        // in a directory part counts too, so "dir.v2/readme" looks up ".v2/readme" and gets the
        // unknown type.
        name = (name == null) ? null : name.toLowerCase();
        //获取 '.' 的位置
        int dotIndex = (name == null) ? -1 : name.lastIndexOf('.');

        if (dotIndex >= 0)
        {
            type = extToType(name.substring(dotIndex));
        }
        else
        {
            type = UNKNOWN_MIME_TYPE;
        }

        return type;
    }
    
    /**
     * 合并两个配置文件的内容，输出到 d:/ext.properties 和 d:/types.properties
     * 
     * @param args
     */
    public static void main(String[] args)
    {
    	try
    	{
    		// Every key already in the extension table is kept with its existing value.
    		Properties extOld = getConverter(FILEEXTENSION);
    		//原有系统使用的文件类型，保留
    		List<String> extKeys = new ArrayList<String>();
    		Map<String, String> addedExts = new HashMap<String, String>();
    		for (Object key : extOld.keySet())
    		{
    			extKeys.add((String)key);
    		}

    		Properties old = getConverter(MIME);
    		//为了补足本地ext的格式，需要把mime类型配置文件内原有的映射，添加到ext文件内去。
    		Set<String> oldKeys = new HashSet<String>();
    		// Each extension that appears as a value in the MIME table but not as a key in the
    		// extension table is added, mapped back to that MIME type; when several types share an
    		// extension, the first one met wins.
    		for (Object key : old.keySet())
    		{
    			String skey = (String)key;
    			oldKeys.add(skey);
    			String value = old.getProperty(skey);
    			if (!extKeys.contains(value))
    			{
    				addedExts.put(value, skey);
    				extKeys.add(value);
    			}
    		}
    		// Writes the keys in sorted order, so the output file is deterministic regardless of
    		// hash order.
    		Collections.sort(extKeys);

    		OutputStream out = new FileOutputStream("d:/ext.properties");
    		for (String key : extKeys)
    		{
    			if (addedExts.containsKey(key))
    			{
    				out.write((key + "=" + addedExts.get(key) + "\r\n").getBytes());
    			}
    			else
    			{
    				out.write((key + "=" + extOld.getProperty(key) + "\r\n").getBytes());
    			}
    		}
    		out.close();


    		// The types file is read before it is rewritten, so it must already exist; otherwise
    		// the exception ends the run after the first file is written.
    		InputStream in = new FileInputStream("d:/types.properties");
    		Properties extProps = new Properties();
    		extProps.load(in);
    		in.close();
    		List<String> typeProps = new ArrayList<String>();
    		for (Object key : extProps.keySet())
    		{
    			typeProps.add((String)key);
    		}
    		// Types already in that file keep their values; only MIME keys missing from it are
    		// added, with values from the MIME table.
    		oldKeys.removeAll(typeProps);
    		
    		typeProps.addAll(oldKeys);
    		Collections.sort(typeProps);

    		out = new FileOutputStream("d:/types.properties");
    		for (String key : typeProps)
    		{
    			if (oldKeys.contains(key))
    			{
    				out.write((key + "=" + old.getProperty(key) + "\r\n").getBytes());
    			}
    			else
    			{
    				out.write((key + "=" + extProps.getProperty(key) + "\r\n").getBytes());
    			}
    		}
            out.close();
		} catch (Exception e)
		{
			// Any failure is only printed, leaving whichever output files were already written.
			e.printStackTrace();
		}
    }
}
