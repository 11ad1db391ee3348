package com.evredor.common.io;

import com.evredor.common.MIMETypeUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 将导出的信息 Zip 化
 *
 */
public class ZipOutputter implements Outputter
{
    //输出流
    ZipOutputStream os = null;

    public ZipOutputter(OutputStream os)
    {
        //包装Zip输出流
    	this.os = new ZipOutputStream(os);
    }

    /**
     * 传递一个 ID 和 mime 类型创建 Zip 条目. 如果 uniqueName 是空的，将基于ID和 mime 类型生成条目名称
     * 
     * @param id 
     *          资源标识
     * @param mimeType 
     *          MIME 类型
     * @param uniqueName 
     *          唯一的名字
     * @return 流
     */
    public OutputStream getOutputStream(String id, String mimeType,
            String uniqueName) throws IOException
    {
    	//关闭上一个条目
        os.closeEntry();
        if (uniqueName == null)
        {
            uniqueName = generateFilename(id, mimeType);
        }
        // Add that as new zip entry
        ZipEntry entry = new ZipEntry(uniqueName);
        os.putNextEntry(entry);

        return os;
    }

    /**
     * 为特定路径创建一个条目到zip文件
     * 
     * @param fileFullPath zip 文件的入口路径
     * @return 在Zip文件入口点的文件输出流
     */
    public OutputStream getOutputStream(String fileFullPath)
            throws IOException
    {
        //将Zip流中上一个捕获的条目关闭
    	this.os.closeEntry();
        //创建一个新的条目
    	ZipEntry entry = new ZipEntry(fileFullPath);
    	this.os.putNextEntry(entry);

    	return this.os;
    }
    
    /**
     * 为特定路径创建一个条目到zip文件，条目时间取源文件的修改时间
     * 
     * @param file 源文件
     * @param fileFullPath zip 文件的入口路径
     * @return 在Zip文件入口点的文件输出流
     */
    public OutputStream getOutputStream(File file, String fileFullPath)
            throws IOException
    {
        //将Zip流中上一个捕获的条目关闭
    	this.os.closeEntry();
        //创建一个新的条目
    	ZipEntry entry = new ZipEntry(fileFullPath);
    	entry.setTime(file.lastModified());
    	this.os.putNextEntry(entry);

    	return this.os;
    }

    /**
     * 仅依赖 ID 和 mime type 创建的 Zip 条目名称
     */
    private String generateFilename(String id, String mimeType)
    {
    	//文件名后缀
        String suffix = MIMETypeUtils.getExtForType(mimeType);

        return id + suffix;
    }

    /**
     * 关闭 zip 文件流
     * 
     * @throws IOException
     */
    public void close() throws IOException
    {
        os.close();
    }
}
