package com.evredor.common;

/**
 * 随机数的帮助类<br>
 * 可以根据各种条件获得随机字符串<br>
 *
 */
public class RandomHelper
{
	//定义常用的字符集，随机字符从中选取
    //小写字母
    private static final String LOWERCASE = "abcdefghijklmnopqrstuvwxyz";

    //大写字母
    private static final String MAJUSCULE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

   	//符号
    private static final String SYMBOL = "!@#$%^&*()_-=+|<>?:;";

    //数字
    private static final String NUMBER = "0123456789";

    //大小写字母和数字的字符串
    private static final String LOWERCASE_MAJUSCULE_NUMBER = LOWERCASE
            + MAJUSCULE + NUMBER;
    
    //大小写字母、数字和符号的字符串
    private static final String ALL = LOWERCASE_MAJUSCULE_NUMBER + SYMBOL;

    /**
     * 获取两个数之间的随机数
     * 
     * @param x 下限值
     * @param y 上限值
     * @return 随机数
     */
    private static String random(int x, int y)
    {
        return String.valueOf((long) (Math.random() * (y - x + 1)) + x);
    }

    /**
     * Random all number<br><br>
     * 
     * Symbol, Uppercase, Lowercase, Number
     * 
     * @param length 字符长度
     * @return 随机字符串
     */
    public static String randomAll(int length)
    {
        StringBuffer sb = new StringBuffer();
        int random = 0;
        for (int i = 1; i <= length; i++)
        {
            //根据大小写字母、数字和符号的字符串长度，获取 0 到该长度之间的随机数字，
            //将该数字作为获取该字符串中一个字符的索引
            //得到的索引是一个随机值在 0 到 字符串长度之间
            random = Integer.parseInt(random(0, ALL.length() - 1));
            //将索引对应的字符放到 StringBuffer 对象中
            sb.append(ALL.charAt(random));
        }
        //将多个随机字符组成一个字符串，返回结果
        return sb.toString();
    }

    /**
     * Random all number except symbol<br><br>
     * 
     * Uppercase, Lowercase, Number
     * 
     * @param length 长度
     * @return 字符串
     */
    public static String randomLMN(int length)
    {
        StringBuffer sb = new StringBuffer();
        int random = 0;
        for (int i = 1; i <= length; i++)
        {
            random = Integer.parseInt(random(0, LOWERCASE_MAJUSCULE_NUMBER
                    .length() - 1));
            sb.append(LOWERCASE_MAJUSCULE_NUMBER.charAt(random));
        }
        return sb.toString();
    }

    /**
     * Random Lowercase string.<br><br>
     * 
     * Lowercase
     * 
     * @param length 长度
     * @return 随机字符串
     */
    public static String randomLowercase(int length)
    {
        StringBuffer sb = new StringBuffer();
        int random = 0;
        for (int i = 1; i <= length; i++)
        {
            random = Integer.parseInt(random(0, LOWERCASE.length() - 1));
            sb.append(LOWERCASE.charAt(random));
        }
        return sb.toString();
    }

    /**
     * Random uppercase string.<br><br>
     * 
     * MAJUSCULE
     * 
     * @param length 长度
     * @return 随机字符串
     */
    public static String randomMajuscule(int length)
    {
        StringBuffer sb = new StringBuffer();
        int random = 0;
        for (int i = 1; i <= length; i++)
        {
            random = Integer.parseInt(random(0, MAJUSCULE.length() - 1));
            sb.append(MAJUSCULE.charAt(random));
        }
        return sb.toString();
    }

    /**
     * Random Symbol string.<br><br>
     * 
     * SYMBOL
     * 
     * @param length 长度
     * @return 随机字符
     */
    public static String randomSymbol(int length)
    {
        StringBuffer sb = new StringBuffer();
        int random = 0;
        for (int i = 1; i <= length; i++)
        {
            random = Integer.parseInt(random(0, SYMBOL.length() - 1));
            sb.append(SYMBOL.charAt(random));
        }
        return sb.toString();
    }

    /**
     * Random number.<br><br>
     *
     * Number
     * 
     * @param length 长度
     * @return 随机数
     */
    public static String randomNumber(int length)
    {
        StringBuffer sb = new StringBuffer();
        int random = 0;
        for (int i = 1; i <= length; i++)
        {
            random = Integer.parseInt(random(0, NUMBER.length() - 1));
            sb.append(NUMBER.charAt(random));
        }
        return sb.toString();
    }
    
    /**
     * 测试
     * 
     * @param args
     */
    public static void main(String[] args)
    {
        System.out.println(System.currentTimeMillis());
    }
}
