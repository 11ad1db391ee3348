/*
 * Extracts zip archives into a directory and builds archives from files and directory trees. unzip
 * walks each entry, resolves it under the target directory, skips entries that resolve outside it
 * and, when overwrite is off, skips files that are not older than the entry, then creates parent
 * directories and copies the bytes. zipFileDirectly wraps the output file in one ZipOutputter and
 * sends each source to zipFile or the recursive zipFileDirectory, building entry names as
 * '/'-joined relative paths. Every zipFile call starts a new entry on that shared outputter, which
 * closes the previous entry, so entries are written one after another into a single stream.
 */
package com.evredor.common.io;

import com.evredor.common.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * zip 压缩工具类<br>
 * 该方法提供压缩和解压缩 zip 文件的方法<br>
 *
 */
public class ZipUtils
{
    /**
     * 解压缩 zip 包
     * 
     * @param zipFile
     *            输入的 zip 文件
     * @param targetDir
     *            Zip 文件要解压的目录
     * @param overwrite 已经存在的，是否覆盖（过滤的时候使用时间，稍有不同）
     * @throws ZipException
     * @throws IOException
     */
    public static void unzip(File zipFile, File targetDir, boolean overwrite)
            throws ZipException, IOException
    {
        // If creation fails or the path names an existing file, the directory check below throws.
        if (!targetDir.exists())
        {
            targetDir.mkdirs();
        }

        // 保证是一个路径，不能是文件（压缩文件必须是一个文件存在的）
        if (!targetDir.isDirectory())
        {
            throw new IOException(
                    "unzipFilePath param error, it must is a path : " + targetDir + " \n");
        }

        ZipFile zf = null;
        // 获取 zip 包内文件流
        try
        {
            zf = new ZipFile(zipFile);

            //文件帮助类
            org.apache.tools.ant.util.FileUtils fileUtils = org.apache.tools.ant.util.FileUtils.newFileUtils();

            //获取文件枚举
            Enumeration e = zf.getEntries();

            while (e.hasMoreElements())
            {
            	ZipEntry ze = (ZipEntry) e.nextElement();
            	//获取文件名
            	String entryName = ze.getName();
            	// The entry's stored time is compared with the existing file's modification time
            	// when overwrite is false.
            	long zeTime = ze.getTime();

            	//获取解压后的目标文件
            	File f = fileUtils.resolveFile(targetDir, entryName);

            	//跳过解压到目标目录之外的条目
            	if (!f.getCanonicalFile().toPath().startsWith(targetDir.getCanonicalFile().toPath()))
            	{
            		// Path.startsWith compares whole path components: with target "/out", an entry
            		// "../x" resolves to "/x" and is skipped, and "/out2/a" is also not treated as
            		// inside "/out".
            		continue;
            	}

                //如果需要进行时间判断
                if (!overwrite)
                {
                	//如果文件存在，且修改时间大于等于 zip 包内的时间，就不进行覆盖保存
                	if (f.exists() && f.lastModified() >= zeTime)
                	{
                		// Example: an existing file modified at 1000 with an entry time of 900 is
                		// kept; with an entry time of 1100 it is replaced. Existing directories
                		// are skipped the same way.
                		continue;
                	}
                }

                //获取该文件的父路径
            	File dirF = fileUtils.getParentFile(f);
            	// Parents are created for every entry, so file entries work even when the archive
            	// has no entry for their directory or lists it later.
            	if (dirF != null)
            	{
                    //检查该路径是否存在，不存在就创建
            		dirF.mkdirs();
            	}

            	if(ze.isDirectory())
            	{
            		//判断该 zip 数据包数据是路径，就直接创建
            		f.mkdirs();
                }
            	else
            	{
            		//BufferedOutputStream 作为 OutputStream 的包装流
                    // 8k buffer
            		BufferedOutputStream fos = null;
            		try
                    {
            			//创建文件写入流及写入缓冲流
             			fos = new BufferedOutputStream(new FileOutputStream(f));
                        // Copies the entry's bytes with an 8192-byte buffer into the target file.
                        IOUtils.pipe(zf.getInputStream(ze), fos, 8192);
                    }
            		finally
                    {
                        if (fos != null)
                        {
                        	try
                        	{
                        		// Closing in finally releases the file handle even when the copy
                        		// fails; a close error is rethrown.
                        		fos.close();
                                fos = null;
                        	}
                        	catch(IOException ie)
                        	{
                        		throw ie;
                        	}
                        }
                    }
            	}
            }
        } finally
        {
            if (zf != null)
            {
            	try
                {
            		// Close errors are ignored so they cannot replace an exception thrown during
            		// extraction.
            		zf.close();
                    zf = null;
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * 解压缩 zip 包
     * 
     * @param zipFile
     *            输入的 zip 文件
     * @param targetFile
     *            Zip 文件要解压的目录
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void unzip(File zipFile, File targetFile)
            throws FileNotFoundException, IOException
    {
    	// Overwrite is on, so every entry is written whatever the file times are.
    	unzip(zipFile, targetFile, true);
    }

    /**
     * 解压单个 zip 包
     * 
     * @param zipFile
     * @param targetDirPath
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void unZipFile(String zipFile, String targetDirPath)
            throws FileNotFoundException, IOException
    {
    	// Only the target path is trimmed; the zip path is used as given.
    	unzip(new File(zipFile), new File(targetDirPath.trim()));
    }
    
    /**
     * 测试
     * 
     * @param args
     */
    public static void main(String[] args) throws Exception
    {
    	// Sample run mixing a directory and files as sources.
    	String[] sourceFileName = new String[]{"e:/temp/示例资料.files", "e:/temp/复件我的测试.rm", "e:/temp/command18.csv"};
    	String toFileName = "e:/temp/testantzip.zip";

    	zipFileDirectly(sourceFileName , toFileName); 
    }

    /**
     * 直接压缩文件或目录到指定的文件路径<br><br>
     * 输入文件示例：<br>
     * 	String sourceFileName = 
     * 		new String[]{"e:/temp/示例资料.files", "e:/temp/复件我的测试.rm", "e:/temp/command18.csv"}<br><br>
     * 输出文件示例：<br>
     * 	String toFileName = "e:/temp/testantzip.zip"
     * 
     * @param sourceFileName { 路径， 路径， 文件 ，...}<br>
     * 		路径和文件可以随意组合
     * @param toFileName
     * @throws FileNotFoundException
     * @throws IOException
     */
	public static void zipFileDirectly(String[] sourceFileName, String toFileName)
    throws FileNotFoundException, IOException
	{
		ZipOutputter outer = null;
        BufferedOutputStream f = null;
        try
        {
        	//获取输出流
            f = new BufferedOutputStream(new FileOutputStream(toFileName));
            outer = new ZipOutputter(f);

            //将压缩信息传入，进行压缩
            for (int j =  0; j < sourceFileName.length; j++)
            {
            	//根据传入的文件名创建文件或文件夹
            	File file = new File(sourceFileName[j]);
                // Sources that are neither a file nor a directory, such as paths that do not
                // exist, are skipped without an error.
                if (file.isFile())
                {
                	// Top-level entries use only the source's own name, so the leading directories
                	// of the source path are not stored.
                	zipFile(file, file.getName(), outer);
                }
                else if (file.isDirectory())
                {
                	zipFileDirectory(file, file.getName(), outer);
                }
            }
        }
        finally
        {
        	try
            {
        		if (outer != null)
        		{
                	// Closing the outputter finishes the zip stream, writing the archive's
                	// directory, before the buffered file stream is closed.
                	outer.close();
                    outer = null;
        		}
            	if (f != null)
            	{
            		f.close();
                    f = null;
            	}
            }
            catch(Exception e)
            {
            	// Close failures are rethrown so a truncated archive is not reported as success.
            	throw e;
            }
         }
	}

	/**
	 * 目录压缩，例如：<br>
	 * 传入的 file = e:/temp/示例资料.files<br>
	 * entryPath 是处理过的相对路径，如传入的是 示例资料.files<br>
	 * outer 是 zip 包的输出流<br><br>
	 * 
	 * 输出到压缩包内，文件名例如为：<br>
	 * 示例资料.files/xx.zip<br><br>
	 * 
	 * 如果是路径下没有文件，或为空目录，则就压缩一个目录下去<br>
	 * 例如：  示例资料.files/<br><br>
	 * 
	 * 路径下的子路径，继续在此路径下进行递归（depth first search）
	 * 
	 * @param file
	 * @param entryPath
	 * @param outer
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void zipFileDirectory(File file, String entryPath, ZipOutputter outer)
    throws FileNotFoundException, IOException
	{
        // listFiles returns null when the path is not a readable directory, which is treated like
        // an empty one.
        File[] fileList = file.listFiles();

        //如果是路径下没有文件
        if (fileList == null || fileList.length == 0)
        {
        	//压缩一个空目录下去
        	outer.getOutputStream(entryPath + "/");
        }
        	
        // The null guard lets the loop run zero times after the empty-directory entry is written.
        for (int i = 0; i < (fileList == null ? 0 : fileList.length); i++)
        {
        	File currentFile = fileList[i];
        	String entryName = null;

        	//创建 zip 包中的新文件（文件夹）绝对路径的相对路径
        	if (entryPath != null && !entryPath.trim().equals(""))
        	{
        		// Example: entryPath "docs" and child "a.txt" give "docs/a.txt"; a nested folder
        		// "img" gives entries under "docs/img/".
        		entryName = entryPath + "/" + fileList[i].getName();
        	}
        	else
        	{
        		entryName = fileList[i].getName();
        	}
        	
        	if (currentFile.isFile())
        	{
        		zipFile(currentFile, entryName, outer);
        	}
        	else
        	{
        		// Recurses depth-first, so each subdirectory's entries are written before the next
        		// sibling.
        		zipFileDirectory(currentFile, entryName, outer);
        	}
        }
    }

	/**
	 * 压缩单个文件
	 * 
	 * @param file  源文件
	 * @param entryName zip 包中文件所在路径
	 * @param outer 输出流
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void zipFile(File file, String entryName, ZipOutputter outer) 
	throws FileNotFoundException, IOException
    { 
		// Opened before any entry is created, so a missing source file throws without adding an
		// empty entry.
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));

        try
        {
            // Closes the previous entry and starts a new one stamped with the file's modification
            // time; the returned stream is the shared zip stream, so it is not closed here.
            OutputStream out = outer.getOutputStream(file, entryName);
            IOUtils.pipe(in, out, 8192);
        }
		finally
        {
        	if (in != null)
        	{
        		try
            	{
                    // Only the source is closed; the entry stays open until the next entry starts
                    // or the outputter is closed.
                    in.close();
                    in = null;
            	}
            	catch(Exception e)
            	{
            	}
        	}
        }
	}
}
