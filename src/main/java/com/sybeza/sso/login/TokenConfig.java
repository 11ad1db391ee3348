/*
 * Holds process-wide static settings that SSOPassword.authenticateToken reads on each check:
 * HOST_IP must equal the host IP inside a token, and LIMIT_TIME bounds the token's age in seconds.
 * Both are read at every check, so a change applies from the next one.
 */
package com.sybeza.sso.login;

public class TokenConfig
{
    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    private static boolean isInit = false;

    /**
     * Starts as null, and until set every token check fails, since no host IP string equals null.
     */
    private static String HOST_IP;
    // 限制时间(秒)
    private static int LIMIT_TIME;

    /**
     * @return hOST_IP
     */
    public static String getHOST_IP()
    {
        return HOST_IP;
    }

    /**
     * @param 对HOST_IP进行赋值
     */
    public static void setHOST_IP(String host_ip)
    {
        HOST_IP = host_ip;
    }

    /**
     * @return isInit
     */
    public static boolean isInit()
    {
        return isInit;
    }

    /**
     * @param 对isInit进行赋值
     */
    public static void setInit(boolean isInit)
    {
        TokenConfig.isInit = isInit;
    }

    /**
     * @return lIMIT_TIME
     */
    public static int getLIMIT_TIME()
    {
        // Defaults to 0, under which a token passes only if its time equals the current time to
        // the millisecond.
        return LIMIT_TIME;
    }

    /**
     * @param 对LIMIT_TIME进行赋值
     */
    public static void setLIMIT_TIME(int limit_time)
    {
        LIMIT_TIME = limit_time;
    }

}
