/*
 * Deletes a file or a directory tree depth first, removing each child through the recursive helper
 * before the directory that holds it.
 */
package com.evredor.common.io;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作帮助类<br>
 *
 */
public class FileHelper
{
    /**
     * 删除文件或目录（包括目录下的所有内容），路径不存在时不做处理
     * 
     * @param path 文件或目录路径
     * @throws IOException 存在的文件或目录删除失败
     */
    public static void deleteFileOrDir(String path) throws IOException
    {
        deleteFileOrDir(new File(path));
    }

    private static void deleteFileOrDir(File file) throws IOException
    {
        File[] children = file.listFiles();
        for (int i = 0; i < (children == null ? 0 : children.length); i++)
        {
            deleteFileOrDir(children[i]);
        }
        // A failed delete is an error only if the path still exists, so a path that was never
        // there passes quietly.
        if (!file.delete() && file.exists())
        {
            throw new IOException("Could not delete " + file.getPath());
        }
    }
}
