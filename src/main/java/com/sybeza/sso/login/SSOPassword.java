/*
 * Encrypts and decrypts passwords and single sign-on tokens with one process-wide DES key, passing
 * ciphertext around as Base64 text. The token builders join fields with '_' and encode them as
 * ISO-8859-1. One shape is user and day. Another is user, second-precision time, client IP and
 * host IP. A third is user, password, time, client IP and a validity period in seconds.
 * dencryToken and dencryTokenwork decrypt, split the fields back out, and check the embedded time
 * against the clock through DateUtil; dencryToken also needs TokenConfig's host IP and age limit
 * set first. Failures are printed and returned as null or an empty string instead of being thrown.
 */
package com.sybeza.sso.login;

import com.sybeza.sso.util.DateUtil;
import com.sun.crypto.provider.SunJCE;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SSOPassword
{
    // 密钥取自系统属性 sso.key
    static SecretKeySpec sk = new SecretKeySpec(System.getProperty("sso.key", "changeme").getBytes(), "DES");

    static
    {
        // Runs once when the class loads. Security.addProvider does nothing if a provider with the
        // same name is already installed, so no duplicate is added.
        Security.addProvider(new SunJCE());
    }

    public static String encry(String password)
    {
        if (password == null) { return null; }
        try
        {
            byte[] cipherByte = null;
            // Plain "DES" resolves to the provider's default mode and padding (ECB with PKCS5
            // padding in SunJCE), so ciphertext length is always a multiple of 8 bytes.
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(Cipher.ENCRYPT_MODE, sk);
            cipherByte = c1.doFinal(password.getBytes("UTF-8"));
            // sun.misc.BASE64Encoder breaks output into 76-character lines, so ciphertexts over 57
            // bytes come back with embedded line breaks; the decoder used below accepts them.
            return new sun.misc.BASE64Encoder().encode(cipherByte);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // A failure returns an empty string while null input returns null, so callers must tell
        // the two apart.
        return "";
    }

    /**
     * Builds "user_day" with the day as yyyy-MM-dd, so with a fixed key a user's token stays the
     * same for a whole calendar day.
     */
    public static String encryToken(String userName)
    {
        if (userName == null) { return null; }
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(now);
        try
        {
            byte[] cipherByte = null;
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(Cipher.ENCRYPT_MODE, sk);
            // ISO-8859-1 gives one byte per character; characters outside it are written as '?'
            // and do not survive the round trip.
            cipherByte = c1.doFinal((userName + "_" + date).getBytes("8859_1"));
            return new sun.misc.BASE64Encoder().encode(cipherByte);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the user name only when authenticateToken accepts the plaintext. A decode, padding
     * or parse error ends in the catch and returns null; this includes an unparsable date, which
     * reaches Calendar.setTime as null.
     */
    public static String dencryToken(String token)
    {
        if (token == null) { return null; }
        try
        {
            byte[] dec = new sun.misc.BASE64Decoder().decodeBuffer(token);
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(Cipher.DECRYPT_MODE, sk);
            byte[] cipherByte = c1.doFinal(dec);
            String str = new String(cipherByte, "8859_1");
            if (!authenticateToken(str)) { return null; }
            // Example: plaintext "ann_x_D_C_H" (D time, C client IP, H host IP) yields "ann_x",
            // because userNameEnd picks the third '_' from the end.
            String username = str.substring(0, userNameEnd(str));
            return username;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Produces "user_time_clientIp_hostIp" with time to the second, the layout dencryToken parses.
     * Returns null, not an empty string, when encryption fails.
     */
    public static String encryToken(String userName, String clientIp, String hostIp, int invalidationTime)
    {
        if (userName == null) { return null; }
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = sdf.format(now);
        try
        {
            byte[] cipherByte = null;
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(Cipher.ENCRYPT_MODE, sk);
            cipherByte = c1.doFinal((userName + "_" + date + "_" + clientIp + "_" + hostIp).getBytes("8859_1"));
            return new sun.misc.BASE64Encoder().encode(cipherByte);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    public static String dencry(String password)
    {
        if (password == null) { return null; }
        try
        {
            byte[] dec = new sun.misc.BASE64Decoder().decodeBuffer(password);
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(Cipher.DECRYPT_MODE, sk);
            byte[] cipherByte = c1.doFinal(dec);
            return new String(cipherByte, "UTF-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Expects the text after the user name to be "time_clientIp_hostIp". The time ends at the
     * first '_' left once the user name is removed, and the host IP follows the last '_'. A token
     * passes only if that IP equals TokenConfig's HOST_IP, which rejects every token while it is
     * null. Its time must also lie within LIMIT_TIME seconds of now in either direction.
     */
    private static boolean authenticateToken(String token)
    {
        boolean ret = false;
        token = token.substring(userNameEnd(token) + 1);
        String token_date = token.substring(0, token.indexOf('_'));
        token = token.substring(token.indexOf('_') + 1);
        String token_hostIp = token.substring(token.lastIndexOf("_") + 1);
        if (!token_hostIp.equals(TokenConfig.getHOST_IP())) { return ret; }
        if (DateUtil.isOverstepSecond(DateUtil.getDateByString(token_date, "yyyy-MM-dd-HH-mm-ss"), new Date(),
                TokenConfig.getLIMIT_TIME()))
        {
            return ret;
        }
        ret = true;
        return ret;
    }

    /**
     * 用户名后的 '_' 的位置, 从后数第三个, 用户名中可以有 '_'
     */
    private static int userNameEnd(String token)
    {
        // Searches backward three times. For "a_b_D_C_H" the last '_' is at 7, the next at 5 and
        // the third at 3, so the user name is "a_b". With fewer than three '_' characters the
        // result is -1.
        return token.lastIndexOf('_', token.lastIndexOf('_', token.lastIndexOf('_') - 1) - 1);
    }

    public static void main(String[] args)
    {
        // Decrypts a fixed Base64 string with the configured key and prints the result twice; the
        // output depends on sso.key.
        System.out.println(dencry("Om5p7m2R07M="));
        System.out.println(dencry("Om5p7m2R07M="));
    }

    /**
     * Builds "user_password_time_clientip_invalidationtime", carrying the validity period in
     * seconds inside the token so dencryTokenwork needs no shared configuration.
     */
    public static String encryTokenWork(String username, String password, String clientip, int invalidationtime)
    {
        if (username == null) { return null; }
        else
        {
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String date = sdf.format(now);
            byte[] cipherByte = null;
            try
            {
                Cipher ch = Cipher.getInstance("DES");
                ch.init(Cipher.ENCRYPT_MODE, sk);
                cipherByte = ch.doFinal((username + "_" + password + "_" + date + "_" + clientip + "_" + invalidationtime)
                        .getBytes("8859_1"));
                return new sun.misc.BASE64Encoder().encode(cipherByte);
            }
            catch (Exception e)
            {
                System.out.println("encrypt lost!!!");
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String dencryTokenwork(String token)
    {
        byte[] cipherByte;
        try
        {
            cipherByte = new sun.misc.BASE64Decoder().decodeBuffer(token);
            Cipher ch = Cipher.getInstance("DES");
            ch.init(Cipher.DECRYPT_MODE, sk);
            byte[] dencryByte = ch.doFinal(cipherByte);
            String str = new String(dencryByte, "8859_1");
            // Fields are read from the end: the period is last and the time is third from last, so
            // underscores in the user name or password do not shift them. The time uses only '-'
            // and stays one field.
            String[] strin = str.split("_");
            int invalidationTime = Integer.parseInt(strin[strin.length - 1]);
            // Returns the whole decrypted plaintext, not just the user name. An expired token, a
            // non-numeric period or any decoding error falls through to the message below and
            // returns null.
            if (checkInvalidationTime(strin[strin.length - 3], invalidationTime)) { return str; }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.out.println("dencrypt lost,system error!");
        }
        System.out.println("dencrypt lost,system error!!!");
        return null;
    }

    /**
     * 判断传过来的值和传过来的值中取的当前的值是否相同
     */
    public static boolean check(String clientInfo, String visitorInfo)
    {
        // Only equal, non-empty strings give true, so two empty values never match.
        if (null == clientInfo || null == visitorInfo)
        {
            return false;
        }
        if (clientInfo.equals("") || visitorInfo.equals(""))
        {
            return false;
        }
        if (clientInfo.equals(visitorInfo))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断接收到的cookie时间与当前系统时间差是否大于设置的时间
     *
     * @return true 还有效 false 无效
     */
    private static boolean checkInvalidationTime(String token_date, int invalidationtime)
    {
        // A period of 0 always counts as expired. Example: period 1800 with a token time 1000
        // seconds from now compares 1,000,000 ms with 1,800,000 ms and stays valid. Exactly
        // 1,800,000 ms is also valid, because isOverstepSecond uses a strict greater-than.
        if (null == token_date || 0 == invalidationtime)
        {
            return false;
        }
        if (token_date.equals(""))
        {
            return false;
        }
        if (!DateUtil.isOverstepSecond(DateUtil.getDateByString(token_date, "yyyy-MM-dd-HH-mm-ss"), new Date(),
                invalidationtime))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
