/*
 * truncate keeps the first 128 characters of a title, and lastTruncate keeps the last 128. Null
 * titles and titles of 128 characters or fewer are returned unchanged.
 */
package com.evredor.common;

/**
 * Truncates titles longer than MAX_TITLE_LENGTH.
 */
public class LongTitleHelper
{

    public static final int MAX_TITLE_LENGTH = 128;

    public static String truncate(String title){
        if(title != null && title.length() > MAX_TITLE_LENGTH){
            title = title.substring(0,MAX_TITLE_LENGTH);
        }
        return title;
    }

    public static String lastTruncate(String title){
        if(title != null && title.length() > MAX_TITLE_LENGTH){
            // A 200-character title keeps substring(72), its final 128 characters.
            title = title.substring(title.length()-MAX_TITLE_LENGTH);
        }
        return title;
    }
}
