/*
 * Checks CalendarUtils month arithmetic, month lengths and conversions between date strings and
 * epoch milliseconds, using fixed dates built with GregorianCalendar in the JVM's default time
 * zone.
 */
package com.evredor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CalendarUtilsTest
{
	@Test
	public void monthsAcrossYearEnd()
	{
		// Month 12 rolls over to month 1 of the next year in both the String and int overloads;
		// months are unpadded, 1 through 12.
		assertArrayEquals(new String[]{"2025", "1"}, CalendarUtils.getNextYearAndMonth("2024", "12"));
		assertArrayEquals(new int[]{2024, 7}, CalendarUtils.getNextYearAndMonth(2024, 6));
		// Going back from month 1 lands on month 12 of the previous year.
		assertArrayEquals(new String[]{"2023", "12"}, CalendarUtils.getPreYearAndMonth("2024", "1"));
		assertArrayEquals(new int[]{2024, 5}, CalendarUtils.getPreYearAndMonth(2024, 6));
	}

	@Test
	public void daysOfFebruaryAndBadMonth()
	{
		// 1900 is divisible by 100 but not by 400, so February has 28 days; 2000 is divisible by
		// 400 and gets 29.
		assertEquals(28, CalendarUtils.getMonthDays(1900, 2));
		assertEquals(29, CalendarUtils.getMonthDays(2000, 2));
		assertEquals(29, CalendarUtils.getMonthDays("2024", "2"));
		assertEquals(30, CalendarUtils.getMonthDays(2023, 4));
		// An out-of-range month returns -1 instead of throwing.
		assertEquals(-1, CalendarUtils.getMonthDays(2023, 13));
	}

	@Test
	public void dateStringsToLong()
	{
		// With empty hour and minute, mode 1 yields midnight and mode 2 yields 23:59:59, so the
		// two results differ by 86399000 ms.
		long first = CalendarUtils.dateStringsToLong(new String[]{"2009-12-11", "", ""}, 1);
		long second = CalendarUtils.dateStringsToLong(new String[]{"2009-12-11", "", ""}, 2);
		assertEquals(new GregorianCalendar(2009, Calendar.DECEMBER, 11).getTimeInMillis(), first);
		assertEquals(first + (23 * 3600 + 59 * 60 + 59) * 1000L, second);
		// Without a mode, hour and minute are added to the date: 16:55 is 1015 minutes, 60900000
		// ms after midnight; an empty minute counts as 0.
		assertEquals(first + (16 * 60 + 55) * 60000L, CalendarUtils.dateStringsToLong(new String[]{"2009-12-11", "16", "55"}));
		assertEquals(first + 16 * 3600000L, CalendarUtils.dateStringsToLong(new String[]{"2009-12-11", "16", ""}));
		// A blank date gives -1.
		assertEquals(-1, CalendarUtils.dateStringsToLong(new String[]{" ", "", ""}, 1));
		// Converting back splits the value into date, hour and minute strings.
		assertArrayEquals(new String[]{"2009-12-11", "16", "55"}, CalendarUtils.longToDateTimeStrings(first + (16 * 60 + 55) * 60000L));
	}

	@Test
	public void daysBetweenIgnoresTimeOfDay()
	{
		GregorianCalendar start = new GregorianCalendar(2024, Calendar.FEBRUARY, 27, 23, 0);
		GregorianCalendar end = new GregorianCalendar(2024, Calendar.MARCH, 1, 1, 0);
		// The two dates are 50 hours apart: getDaysBetween counts calendar days from 27 February
		// to 1 March across the leap day, giving 3, while getGapDay gives 2.
		assertEquals(3, CalendarUtils.getDaysBetween(start.getTime(), end.getTime()));
		assertEquals(2, CalendarUtils.getGapDay(start.getTimeInMillis(), end.getTimeInMillis()));
	}
}
