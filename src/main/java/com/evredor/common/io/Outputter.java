package com.evredor.common.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A generic interface supplied to the Module to create its entry in an export
 * package
 *
 */
public interface Outputter
{
    /**
     * 为给定的唯一ID创建一个OutputStream
     * 
     * @param id
     *            数据的唯一标识
     * @param mimeType
     *            数据的Mime type.
     * @param uniqueName
     *            唯一名称
     */
    public OutputStream getOutputStream(String id, String mimeType,
            String uniqueName) throws IOException;

    /**
     * 为给定的路径创建一个OutputStream
     * 
     * @param fileFullPath
     *            文件的完整路径
     */
    public OutputStream getOutputStream(String fileFullPath) throws IOException;
}
