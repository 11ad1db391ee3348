package com.evredor.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Utility methods for Calendar and Logical date/time handlement.
 */
public class CalendarUtils
{
	/**
	 * Get the next year and month.
	 * @param year
	 * @param month
	 * @return A string array contains the next year and month.
	 */
	static public String[] getNextYearAndMonth(String year, String month)
	{
		int[] nextYearAndMonth = CalendarUtils.getNextYearAndMonth(Integer.parseInt(year), Integer.parseInt(month));
		return new String[]{String.valueOf(nextYearAndMonth[0]),String.valueOf(nextYearAndMonth[1])};
	}

	/**
	 * Get the previous year and month.
	 * @param year
	 * @param month
	 * @return A string array contains the previous year and month.
	 */
	static public String[] getPreYearAndMonth(String year, String month)
	{
		int[] preYearAndMonth = CalendarUtils.getPreYearAndMonth(Integer.parseInt(year), Integer.parseInt(month));
		return new String[]{String.valueOf(preYearAndMonth[0]),String.valueOf(preYearAndMonth[1])};
	}

	/**
	 * Get the next year and month.
	 * @param year
	 * @param month
	 * @return A int array contains the next year and month.
	 */
	static public int[] getNextYearAndMonth(int year ,int month)
	{
		if(month == 12)
		{
			return new int[]{year + 1,1};
		}
		else
		{
			return new int[]{year, month + 1};
		}
	}

	/**
	 * Get the prev year and month.
	 * @param year
	 * @param month
	 * @return A int array contains the prev year and month.
	 */
	static public int[] getPreYearAndMonth(int year ,int month)
	{
		if(month == 1)
		{
			return new int[]{year - 1,12};
		}
		else
		{
			return new int[]{year, month - 1};
		}
	}

	/**
	 * Split a time into a "yyyy-MM-dd" string, a two-digit hour and a two-digit minute.
	 * @param time
	 * @return
	 */
	static public String[] longToDateTimeStrings(long time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String setYear 		= String.valueOf(calendar.get(Calendar.YEAR));
		String setMonth 	= String.valueOf(calendar.get(Calendar.MONTH) + 1);
		setMonth			= (setMonth.length() == 1) ? ("0" + setMonth) : (setMonth);
		String setDay 		= String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		setDay				= (setDay.length() == 1) ? ("0" + setDay) : (setDay);
		String YearMonthDay = setYear + "-" + setMonth + "-" + setDay;
		String setHour 		= String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		setHour				= (setHour.length() == 1) ? ("0" + setHour) : (setHour);
		String setMinute 	= String.valueOf(calendar.get(Calendar.MINUTE));
		setMinute			= (setMinute.length() == 1) ? ("0" + setMinute) : (setMinute);
		return new String[]{YearMonthDay, setHour, setMinute};
	}

	/**
	 * Split a time into year, month, day, hour and minute.
	 * @param time
	 * @return
	 */
	static public int[] longToDateTimeInts(long time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int setYear 	= calendar.get(Calendar.YEAR);
		String setMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		setMonth 		= (setMonth.length() == 1) ? ("0" + setMonth) : (setMonth);
		String setDay	= String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		setDay 			= (setDay.length() == 1) ? ("0" + setDay) : (setDay);
		String setHour 	= String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		setHour			= (setHour.length() == 1) ? ("0" + setHour) : (setHour);
		String setMinute = String.valueOf(calendar.get(Calendar.MINUTE));
		setMinute 		= (setMinute.length() == 1) ? ("0" + setMinute) : (setMinute);
		return new int[]{setYear, Integer.parseInt(setMonth), Integer.parseInt(setDay), Integer.parseInt(setHour), Integer.parseInt(setMinute)};
	}

	/**
	 * If datetString[1] is empty, default is 00:00:00.
	 * @param datetString datetString[0] = date, datetString[1] = hour, datetString[2] = minute.
	 * @param who 1 = first ,2 = second, for example (2009-12-11, 2009-12-15), if who=1, return (2009-12-11 00:00:00), if who=2, return (2009-12-15 23:59:59)
	 * @return Long date or date+time base on String date such as "2005-04-12", String hour such as "16", String minute such as "55".
	 */
	static public long dateStringsToLong(String[] datetString, int who)
	{
		if(datetString[0].trim().length() == 0)
		{
			return -1;
		}
		Calendar calendar = Calendar.getInstance();
		int setYear 	= Integer.parseInt(datetString[0].substring(0, 4));
		int setMonth	= Integer.parseInt(datetString[0].substring(5, 7)) - 1;
		int setDay		= Integer.parseInt(datetString[0].substring(8, 10));
		calendar.set(Calendar.MILLISECOND, 0);
		if(datetString[1].trim().length() == 0)
		{
			if(who == 1)
			{
				calendar.set(setYear, setMonth, setDay, 0, 0, 0);
			}
			else if(who == 2)
			{
				calendar.set(setYear, setMonth, setDay, 23, 59, 59);
			}
			return calendar.getTimeInMillis();
		}
		int setHour	= Integer.parseInt(datetString[1]);
		if(datetString[2].trim().length() == 0)
		{
			calendar.set(setYear, setMonth, setDay, setHour, 0, 0);
		}
		else
		{
			int setMinute	= Integer.parseInt(datetString[2]);
			calendar.set(setYear, setMonth, setDay, setHour, setMinute, 0);
		}
		return calendar.getTimeInMillis();
	}

	/**
	 * Get the days of a month.
	 * @param year
	 * @param month
	 * @return
	 */
	static public int getMonthDays(int year, int month)
	{
		int [] monthDaysArr = {31,28,31,30,31,30,31,31,30,31,30,31};
		if(month <= 0 || month  > 12)
		{
			return -1;
		}
		if(2 == month)
		{
			if((0 == (year % 4) && 0 != (year % 100)) || 0 == (year % 400))
			{
				return 29;
			}
			else
			{
				return 28;
			}
		}
		else
		{
			return monthDaysArr[month - 1];
		}
	}

	/**
	 * Get the days of a month.
	 * @param year
	 * @param month
	 * @return
	 */
	static public int getMonthDays(String year, String month)
	{
		return CalendarUtils.getMonthDays(Integer.parseInt(year), Integer.parseInt(month));
	}

	/**
	 * If datetString[1] is empty, default is 00:00:00.
	 * @param datetString
	 * @return Long date or date+time base on String date such as "2005-04-12", String hour such as "16", String minute such as "55".
	 */
	static public long dateStringsToLong(String[] datetString)
	{
		return dateStringsToLong(datetString, 1);
	}

	/**
	 * Get gap between two day point.
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	static public long getGapDay(long startTime, long endTime)
	{
		return (endTime - startTime) / (1000l * 3600l * 24l);
	}

	static public long getTomorrow()
	{
		return (System.currentTimeMillis() + 1000l * 3600l * 24l);
	}

	public static long getDaysBetween(Date startDate, Date endDate) {
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(startDate);
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(endDate);
		toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);

		long days = (toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (3600l * 1000l * 24l);
		return days;
	}
}
