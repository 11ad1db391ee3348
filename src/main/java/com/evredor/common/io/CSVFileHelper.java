package com.evredor.common.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * CSV 文件读取帮助类<br>
 * 这是提取出来的公用的读取CSV文件的方法<br>
 * <br>
 *
 */
public class CSVFileHelper
{
    /**
     * 读取 CSV 文件，每一个元素是 String[] 对象
     * 
     * @param bf 输入流
     * @return String[] 列表
     * @throws IOException
     */
    public static Collection read(BufferedReader bf) throws IOException
    {
        //最终结果集合
        List datas = new ArrayList();
        String row = null;
        int rowId = 0;
        //循环读取流内信息，readLine 方法每次循环读取一行，当读取的结果为 null 时跳出循环
        while ((row = bf.readLine()) != null)
        {
            //每读一行，行号加 1
            rowId++;

            //判断是否为注释和空白行，过滤掉（忽略）数据
            if (row.trim().equals("") || row.trim().startsWith("#"))
            {
                continue;
            }
            
            //创建一个空字符串
            String instr = "";
            //循环将传入的 row 字符串的长度的逗号作为字符串添加到 instr 中;如果 row 是一个纯逗号组成
            //的字符串，那么 instr 也就应该等于 row 了，也是就是行记录无效
            for (int i = 0; i < row.length(); i++)
            {
                instr += ",";
            }

            //如果，该行并不是有效记录，就忽略掉
            if (instr.equals(row))
            {
                continue;
            }
            
            //按照','作为分隔符处理该行，分隔符 ',' 本身也作为 token 返回
            StringTokenizer st = new StringTokenizer(row, ",", true);
            //当前行有效数据集合
            List element = new ArrayList();
            //要添加的内容其实是 String[] 对象，每一个对象，各个信息字段的映射
            //但是第一个位置添加的是当前行号信息
            element.add(String.valueOf(rowId));

            //定义一个 String 对象，作为标识
            String before = null;
            //分开拿出多个 token 并添加到 element 中, 如果是','的其上一个一定是该行数据 token
            //如果是 '-----' 的，上一条，默认就是 token ,
            //如果是 '-,------' 上一条是分割符，所以 token 是空的，要加上一个空字符串在元素列表中
            while(st.hasMoreTokens())
            {
            	//每获取一个 token
            	String value = st.nextToken();
            	//判断是不是 ','
            	if (!value.equals(","))
            	{
            		//如果不是分隔符 ','，value 就是 token ,加入元素列表
            		element.add(value.trim());
            	}
            	else
            	{
            		//如果是分隔符 ','，且 before 是 null 或者是 ','，说明该字段为空
            		//在元素列表中加入 ''
            		if (before == null || before.equals(","))
            		{
                		element.add("");
            		}
            	}
            	//记录上一次获取的 token
            	before = value;
            }

            //如果该行以 ',' 结尾，最后一个字段为空，添加 ''
            if (before != null && before.equals(","))
            {
            	element.add("");
            }

            //将元素列表添加到最终结果集合中
            datas.add(element.toArray(new String[]{}));
        }
        //关闭 io 流
        bf.close();

        //返回最终结果
        return datas;
    }

    /**
     * 流形式输入
     * 
     * @param in
     * @return
     * @throws IOException
     */
    public static Collection read(InputStream in) throws IOException
    {
    	BufferedReader bf = new BufferedReader(new InputStreamReader(in));
    	return read(bf);
    }

    /**
     * 文件路径形式输入
     * 
     * @param filepath
     * @return
     * @throws IOException
     */
    public static Collection read(String filepath) throws IOException
    {
    	BufferedReader bf = new BufferedReader(new FileReader(filepath));
    	return read(bf);
    }

    /**
     * 写入CSV文件
     * 
     * @param filepath
     * @param columnName
     * @param dataList
     * @return
     * @throws IOException
     */
    public static boolean write(String filepath, String[] columnName, List dataList) throws IOException
    {
    	BufferedWriter bw = new BufferedWriter(new FileWriter(filepath));

    	StringBuffer line = new StringBuffer();
    	if (columnName != null)
    	{
        	for(int i = 0; i < columnName.length; i++)
        	{
        		if(i != 0)
        		{
        			line.append(",");
        		}
        		line.append(columnName[i]);
        	}
        	bw.write(line.toString());
        	bw.newLine();
    	}
    	
    	if (dataList != null)
    	{
    		for(Iterator iter = dataList.iterator();iter.hasNext();)
    		{
    			line = new StringBuffer();
    			String[] data = (String[])iter.next();

    			for(int i = 0; i < data.length; i++)
                {
                    if(i != 0)
                    {
                    	line.append(",");
                    }
                    if(data[i] == null)
                    {
                    	line.append("");
                    }
                    else
                    {
                    	line.append(data[i]);
                    }
                }

    			bw.write(line.toString());
    			bw.newLine();
            }
    	}

    	bw.flush();
    	bw.close();
    	return true;
    }
}
