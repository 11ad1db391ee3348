package com.evredor.common.io;

import com.evredor.common.IOUtils;
import com.evredor.common.MIMETypeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * 用于导入文件的 zip 文件访问器
 *
 */
public class ZipInputter implements Inputter
{
    //导入的 zip 文件
    ZipFile importFile = null;

    public ZipInputter(ZipFile tmpFile)
    {
        importFile = tmpFile;
    }

    /**
     * ZipFile 对象的枚举
     * 
     * @return
     */
    public Enumeration getEntries()
    {
        return this.importFile.getEntries();
    }

    /**
     * 根据文件名获取单个 entry
     * 
     * @param entryName
     * @return
     */
    public ZipEntry getEntry(String entryName)
    {
        return this.importFile.getEntry(entryName);
    }

    /**
     * 根据资源标识ID, MIME类型, 唯一名称，返回 zip 包内对应文件的输入流
     * 
     * @param id
     *            资源标识ID 来查询
     * @param mimeType
     *            资源的类型
     * @param uniqueName
     *            唯一名称，如果存在的话，会以这个名称作为此文件的名称
     * @return 对应文件的输入流
     */
    public InputStream getInputStream(String id, String mimeType,
            String uniqueName) throws IOException
    {
    	//根据资源标识ID, MIME类型, 唯一名字,获取zip包内文件对应的实际文件名字
        String entryName = getEntryName(id, mimeType, uniqueName);
        //获取 entry 对象
        ZipEntry entry = importFile.getEntry(entryName);
        
        //如果找不到，就尝试 '.bin' 后缀的名称
        if (entry == null)
        {
        	String fallbackName = getFallbackName(entryName);
        	entry = importFile.getEntry(fallbackName);
        	if (entry == null)
        	{
        		throw new IOException("Could not find zip entry: " + entryName + "/" + fallbackName);
        	}
        }

        //获取 entry 对象的输入流
        return importFile.getInputStream(entry);
    }

    /**
     * 根据文件名，返回 zip 包内对应文件的输入流
     * 
     * @param fileName
     *            zip 包内的文件名
     * @return 对应文件的输入流
     */
    public InputStream getInputStream(String fileName) throws IOException
    {
    	try
    	{
        	ZipEntry entry = importFile.getEntry(fileName);
        	if (entry == null)
        	{
        		throw new IOException("Could not find zip entry: " + fileName);
        	}

            return importFile.getInputStream(entry);
    	}
    	catch (Exception e)
    	{
       		throw new IOException(e.getMessage());
		}
    }

    /**
     * 获取 ExportType 的集合
     * <p>
     * 只收录名称以 knowledge 开头、以 .xml 结尾的文件
     * 
     * @return 导出信息列表
     */
    public Collection getImportExportTypes()
    {
        Collection c = new LinkedList();
        Enumeration entries = importFile.getEntries();

        //获取 entry 对象
        ZipEntry entry = null;
        String entryName;
        //循环遍历 entry 对象
        while(entries.hasMoreElements())
        {
        	//获取 entry 对象
        	entry = (ZipEntry)entries.nextElement();
        	//获取文件名称
        	entryName = entry.getName();
        	//名称以 knowledge 开头、以 .xml 结尾的就是符合要求的文件
        	if(entryName.endsWith(".xml") && entryName.startsWith("knowledge"))
        	{//将zip包内符合命名格式文件名字 转换成忽略扩展名的形式后加入到集合中
        		c.add(new ImportExportType(IOUtils.getFileBaseName(entryName),true,null));        		
        	}
        }

        return c;
    }

    /**
     * 根据传入的资源标识ID, MIME类型, 唯一名字,获取zip包内文件对应的实际文件名字
     * 当传入的唯一名字不为空时, 唯一名字即为zip包内文件对应的实际文件名字
     * 
     * @param id
     *            资源标识ID
     * @param mimeType
     *            MIME类型
     * @param uniqueName
     *            唯一名字
     * @return 名字
     */
    private String getEntryName(String id, String mimeType, String uniqueName) throws IllegalArgumentException
    {
        String suffix = null;
        if (uniqueName == null)
        {
            //文件扩展名
        	suffix = MIMETypeUtils.getExtForType(mimeType);

            // 名字
            uniqueName = id + suffix;
        }
        // 否则使用传递的名称
        return uniqueName;
    }
    
    /**
     * 如果名称有后缀，则去除后，返回名字+'.bin'
     * @param name
     * @return
     */
    private String getFallbackName(String name)
    {
    	return IOUtils.getFileBaseName(name) + ".bin";
    }

    /**
     * 关闭 zipFile
     */
    public void close()
    {
    	try
        {
            importFile.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
