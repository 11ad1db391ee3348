/*
 * Loads a properties resource through this class's class loader, retrying with a leading '/' when
 * the plain path is not found and throwing IOException when neither form resolves. The stream is
 * closed after loading, even when the load fails, and an error while closing is ignored.
 * MIMETypeUtils relies on that exception to treat a table as unavailable rather than empty.
 */
package com.evredor.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 加载属性文件的帮助类<br>
 * 加载配置文件，两个路径获取，留意
 * <br>
 *
 */
public class PropertiesHelper
{

    /**
     * 获取属性配置文件
     * 
     * 先按传入的路径获取，如果没有就相应添加 '/' 再去获取
     * 
     * @param propFilename
     * @return
     * @throws IOException
     */
    public static Properties loadProperties(String propFilename)
            throws IOException
    {
        Properties tempProp = new Properties();
        // 获取类加载器
        ClassLoader clsLoader = PropertiesHelper.class.getClassLoader();

        //通过类加载器按传入的路径获取属性文件
        InputStream in = clsLoader.getResourceAsStream(propFilename);

        //读取不到，就加上'/'，再去获取
        if (in == null)
        {
            in = clsLoader.getResourceAsStream("/" + propFilename);

            //获取不到就抛出异常
            if (in == null)
            {
                throw new IOException("Can't find the property file - "
                        + propFilename);
            }
        }

        //读取配置文件，关闭 InputStream 对象
        if (in != null)
        {
            try
            {
                tempProp.load(in);
            }
            finally
            {
                try
                {
                    in.close();
                }
                catch (IOException ignore)
                {
                }
            }
        }

        return tempProp;
    }
}
