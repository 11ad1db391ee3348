/*
 * Static date helpers built on SimpleDateFormat and Calendar. They convert between strings and
 * Dates, truncate a Date to a pattern, shift by months, years or days, and measure or bound the
 * gap between two Dates. Each call makes its own formatter and Calendar in the default time zone,
 * so no formatter is shared across threads. Parse failures are printed and yield null; a method
 * that passes such a null to Calendar.setTime throws NullPointerException. The two weekday methods
 * are instance methods; all others are static.
 */
package com.sybeza.sso.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期辅助类
 */
public class DateUtil
{
    /**
     * 字符串转换为日期(需按照定义的日期格式传入字符串)
     *
     * @param dateByString
     *            字符串
     * @param pattern
     *            日期格式
     */
    public static Date getDateByString(String dateByString, String pattern)
    {
        java.util.Date date = null;
        // 如果字符串不为空,进行转换
        if (dateByString != null && !dateByString.trim().equals(""))
        {
            // The untrimmed string is parsed, so leading spaces cause a ParseException. Parsing is
            // lenient by default, so out-of-range fields roll over instead of failing, and
            // trailing text after the pattern is ignored.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try
            {
                date = format.parse(dateByString);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // 如果字符串为空,返回null
            return null;
        }
        // Null here means the parse failed.
        return date;
    }

    /**
     * 日期转换为字符串(获得指定日期格式的字符串)
     *
     * @param date
     *            日期
     * @param pattern
     *            日期格式
     */
    public static String getStringByDate(java.util.Date date, String pattern)
    {
        // 如果日期为空,返回null
        if (date == null)
        {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(date);
    }

    /**
     * 日期转换为字符串(获得默认日期格式的字符串)
     *
     * @param date
     *            日期
     */
    public static String getStringByDate(java.util.Date date)
    {
        // 如果日期为空,返回null
        if (date == null)
        {
            return null;
        }
        // With no pattern the locale's default short date-and-time style is used, so the text
        // varies with the default locale.
        SimpleDateFormat format = new SimpleDateFormat();

        return format.format(date);
    }

    /**
     * 日期格式转换
     *
     * @param date
     *            日期
     * @param pattern
     *            日期格式
     */
    public static java.util.Date parseDate(java.util.Date date, String pattern)
    {
        // 如果日期为空,返回null
        if (date == null)
        {
            return null;
        }
        // Formatting and then parsing drops every field the pattern lacks; with "yyyy-MM-dd" the
        // result is midnight of the same day. Locale.CHINA only affects name fields such as month
        // or weekday text.
        SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.CHINA);

        // 把日期转换为指定格式的字符串
        String s = format.format(date);

        try
        {
            // 把字符串转换为日期
            date = format.parse(s);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 获得当前日期
     *
     * @param pattern
     *            日期格式
     */
    public static java.util.Date getNow(String pattern)
    {
        // The current time truncated to the pattern through parseDate.
        return parseDate(new java.util.Date(), pattern);
    }

    /**
     * 判断日期月份所有包含的天数
     *
     * @param date
     *            日期
     */
    public static int getMonthDay(java.util.Date date)
    {
        Calendar calendar = Calendar.getInstance();
        // 设置日期
        calendar.setTime(date);

        // Actual length of that month, counting leap years, for example 29 for February of a leap
        // year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 计算时间差
     *
     * @param start
     *            开始时间
     * @param end
     *            结束时间
     */
    public static String getRunTime(java.util.Date start, java.util.Date end)
    {

        String runTime = "";

        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        calendarStart.setTime(start);
        calendarEnd.setTime(end);

        long e = calendarEnd.getTimeInMillis();
        long s = calendarStart.getTimeInMillis();

        // intValue keeps only the low 32 bits, like an int cast, and epoch milliseconds do not fit
        // in an int. The int subtraction below still gives the true gap whenever that gap fits in
        // an int (about 24.8 days), because the wrap-around cancels.
        int e1 = java.math.BigDecimal.valueOf(e).intValue();
        int s1 = java.math.BigDecimal.valueOf(s).intValue();

        // Both truncated values go to standard output on every call.
        System.out.println("原值: " + new Long(e).intValue() + " ;现值: " + e1);
        System.out.println("原值: " + new Long(s).intValue() + " ;现值: " + s1);

        // 得出的差值/毫秒
        int ret = e1 - s1;

        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        // Hours, minutes and seconds are peeled off in turn. Example: 3,723,004 ms gives 1 hour
        // and leaves 123,004, then 2 minutes and leaves 3,004, then 3 seconds and 4 ms, shown as
        // 1小时2分钟3秒4毫秒.
        if (ret >= 3600000)
        {
            hours = ret / (3600000);
            ret = ret - hours * (3600000);
        }

        if (ret >= 60000)
        {
            minutes = ret / (60000);
            ret = ret - minutes * (60000);
        }

        if (ret >= 1000)
        {
            seconds = ret / (1000);
            ret = ret - seconds * (1000);
        }

        // Text starts at the largest nonzero unit, so inner zero units still appear. A negative
        // gap, where end precedes start, skips every division and is shown as milliseconds only.
        if (hours != 0)
        {
            runTime = hours + "小时" + minutes + "分钟" + seconds + "秒" + ret + "毫秒";
        }
        else if (minutes != 0)
        {
            runTime = minutes + "分钟" + seconds + "秒" + ret + "毫秒";
        }
        else if (seconds != 0)
        {
            runTime = seconds + "秒" + ret + "毫秒";
        }
        else
        {
            runTime = ret + "毫秒";
        }

        return runTime;
    }

    /**
     * 获得指定日期前n个月或者后n个月的日期
     *
     * @param thisMonth
     *            指定日期
     * @param number
     *            前n个月或者后n个月 (前n月为负数"-1","-2"................"-n");(后n月为正数"1","2",........"n")
     */
    public static String getMonth(String thisMonth, int number)
    {

        String lastMonth = "";

        Calendar calendar = Calendar.getInstance();

        // An unparsable month gives null, and setTime then throws NullPointerException.
        java.util.Date date = getDateByString(thisMonth, "yyyy-MM");

        calendar.setTime(date);

        // Calendar.add carries across years: adding 1 to a December month yields January of the
        // next year, and negative numbers go backwards.
        calendar.add(Calendar.MONTH, number);

        lastMonth = getStringByDate(calendar.getTime(), "yyyy-MM");

        return lastMonth;
    }

    /**
     * 获得指定日期前n年或者后n年的日期
     *
     * @param thisYear
     *            指定日期
     * @param number
     *            前n年或者后n年 (前n年为负数"-1","-2"................"-n");(后n年为正数"1","2",........"n")
     */
    public static String getYear(String thisYear, int number)
    {

        String lastYear = "";

        Calendar calendar = Calendar.getInstance();

        // Same steps as getMonth at year granularity; the parsed value is the first instant of
        // that year.
        java.util.Date date = getDateByString(thisYear, "yyyy");

        calendar.setTime(date);

        calendar.add(Calendar.YEAR, number);

        lastYear = getStringByDate(calendar.getTime(), "yyyy");

        return lastYear;
    }

    /**
     * 判断是否超过规定的时间(单位:天)
     *
     * @param start
     *            开始时间
     * @param end
     *            结束时间
     * @return 返回 true or false
     */
    public static boolean isOverstep(java.util.Date start, java.util.Date end, int dayNum)
    {

        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        calendarStart.setTime(start);
        calendarEnd.setTime(end);

        long e = calendarEnd.getTimeInMillis();
        long s = calendarStart.getTimeInMillis();

        // 得出的差值/毫秒
        long ret = Math.abs(e - s);

        // 指定时间差/毫秒
        long dif = new Long(dayNum * 3600 * 24) * 1000;

        // The gap is absolute, so argument order does not matter. The comparison is strict, so a
        // gap of exactly dayNum days is not over.
        if (ret > dif)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断是否超过规定的时间(单位:小时)
     *
     * @param start
     *            开始时间
     * @param end
     *            结束时间
     * @return 返回 true or false
     */
    public static boolean isOverstepHour(java.util.Date start, java.util.Date end, int hourNum)
    {

        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        calendarStart.setTime(start);
        calendarEnd.setTime(end);

        long e = calendarEnd.getTimeInMillis();
        long s = calendarStart.getTimeInMillis();

        // 得出的差值/毫秒
        long ret = Math.abs(e - s);

        // 指定时间差/毫秒
        long dif = new Long(hourNum * 3600) * 1000;

        // Same rule as isOverstep in hours; hourNum 2 allows up to 7,200,000 ms.
        if (ret > dif)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 判断是否超过规定的时间(单位:秒)
     *
     * @param start
     *            开始时间
     * @param end
     *            结束时间
     * @return 返回 true or false
     */
    public static boolean isOverstepSecond(java.util.Date start, java.util.Date end, int secondNum)
    {

        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        calendarStart.setTime(start);
        calendarEnd.setTime(end);

        long e = calendarEnd.getTimeInMillis();
        long s = calendarStart.getTimeInMillis();

        // 得出的差值/毫秒
        long ret = Math.abs(e - s);

        // 指定时间差/毫秒
        long dif = new Long(secondNum) * 1000;

        // secondNum is widened to long before multiplying by 1000, so 1800 allows up to 1,800,000
        // ms. SSOPassword uses this for both token age checks.
        if (ret > dif)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获取两个时间之间相差的天数
     *
     * @param start
     *            开始时间
     * @param end
     *            结束时间
     */
    public static int getDifferenceDay(java.util.Date start, java.util.Date end)
    {
        int num = 0;

        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();

        calendarStart.setTime(start);
        calendarEnd.setTime(end);

        long e = calendarEnd.getTimeInMillis();
        long s = calendarStart.getTimeInMillis();

        // 得出的差值/毫秒
        long ret = Math.abs(e - s);

        // Counts whole 24-hour periods and truncates, so 36 hours gives 1.
        num = (int) (ret / 86400000);

        return num;
    }

    /**
     * 获取指定几天前/后的日期
     *
     * @param date
     *            指定日期
     * @param dayNum
     *            非负数-指定日期的后n天 负数-指定日期的前n天
     */
    public static java.util.Date getDay(java.util.Date date, int dayNum)
    {
        Calendar calendar = Calendar.getInstance();

        // 设置日期
        calendar.setTime(date);

        // Adding to DAY_OF_YEAR rolls over month and year boundaries, so 1 from the last day of a
        // year gives the first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, dayNum);

        date = calendar.getTime();

        return date;
    }

    /**
     * 传入一个时间获取改时间是这周的星期几
     */
    public String getTimeDayOfWeek(java.util.Date time)
    {
        Calendar calendar = Calendar.getInstance();

        // Truncating to the day leaves the weekday unchanged.
        java.util.Date date = parseDate(time, "yyyy-MM-dd");

        calendar.setTime(date);

        // Calendar numbers days from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array from Sunday.
        int weekDayNum = calendar.get(Calendar.DAY_OF_WEEK);

        String[] weekDay =
                        { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        if (weekDayNum > 7) { return "无法识别的一天!"; }
        return weekDay[weekDayNum - 1];
    }

    /**
     * 传入一个时间获取改时间是这周的星期几(按照从0到6的数组返回来的)
     */
    public int getWeekDayNum(java.util.Date time)
    {
        Calendar calendar = Calendar.getInstance();

        java.util.Date date = DateUtil.parseDate(time, "yyyy-MM-dd");

        calendar.setTime(date);

        int weekDayNum = calendar.get(Calendar.DAY_OF_WEEK);

        // 0 for Sunday through 6 for Saturday, the same index getTimeDayOfWeek uses.
        return weekDayNum - 1;
    }

}
