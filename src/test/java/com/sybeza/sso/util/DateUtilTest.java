/*
 * Checks DateUtil parsing and formatting with patterns, month and year offsets on formatted
 * strings, the time-window check and day differences.
 */
package com.sybeza.sso.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest
{
    @Test
    public void stringToDateAndBack()
    {
        // Parsing a leap day and formatting with another pattern gives the same instant back;
        // getMonthDay reads the day of month.
        Date date = DateUtil.getDateByString("2024-02-29-13-05-09", "yyyy-MM-dd-HH-mm-ss");
        assertEquals("2024-02-29 13:05:09", DateUtil.getStringByDate(date, "yyyy-MM-dd HH:mm:ss"));
        assertEquals(29, DateUtil.getMonthDay(date));
        // Blank input and a null date give null instead of throwing.
        assertNull(DateUtil.getDateByString(" ", "yyyy"));
        assertNull(DateUtil.getStringByDate(null, "yyyy"));
    }

    @Test
    public void monthAndYearOffsets()
    {
        // Month offsets carry across year ends in both directions.
        assertEquals("2025-01", DateUtil.getMonth("2024-12", 1));
        assertEquals("2023-11", DateUtil.getMonth("2024-01", -2));
        assertEquals("2019", DateUtil.getYear("2024", -5));
    }

    @Test
    public void overstepSecondBothSides()
    {
        Date start = DateUtil.getDateByString("2024-01-01-00-00-00", "yyyy-MM-dd-HH-mm-ss");
        // Exactly 60 seconds apart is within the limit, one millisecond more oversteps it, and the
        // order of the two dates does not matter.
        assertFalse(DateUtil.isOverstepSecond(start, new Date(start.getTime() + 60000), 60));
        assertTrue(DateUtil.isOverstepSecond(start, new Date(start.getTime() + 60001), 60));
        assertTrue(DateUtil.isOverstepSecond(new Date(start.getTime() + 60001), start, 60));
    }

    @Test
    public void differenceDay()
    {
        Date start = DateUtil.getDateByString("2024-01-01-12-00-00", "yyyy-MM-dd-HH-mm-ss");
        // getDay adds days, so three days later differ by 3; from there back to one day after the
        // start is 2, positive, so argument order does not change the sign.
        assertEquals(3, DateUtil.getDifferenceDay(start, DateUtil.getDay(start, 3)));
        assertEquals(2, DateUtil.getDifferenceDay(DateUtil.getDay(start, 3), new Date(start.getTime() + 86400000L)));
    }
}
