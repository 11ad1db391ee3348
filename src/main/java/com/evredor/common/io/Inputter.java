package com.evredor.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * A generic interface to provide different importer readers like Zip,
 * DirectoryReader
 *
 */
public interface Inputter
{
    /**
     * 获取 ExportType 的集合
     */
    public Collection getImportExportTypes();

    /**
     * 根据系统ID, MimeType类型, 唯一文件名，得到一个文件的输入流
     * 
     * @param id
     *            系统中多个文件的唯一标识
     * @param mimeType
     *            文件MimeType
     * @param uniqueName
     *            文件唯一名
     */
    public InputStream getInputStream(String id, String mimeType,
            String uniqueName) throws IOException;

    /**
     * 根据文件名,得到一个文件的输入流
     *
     * @param fileName
     *            文件名
     */
    public InputStream getInputStream(String fileName) throws IOException;
}
