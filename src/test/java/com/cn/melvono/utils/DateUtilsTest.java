/*
 * JUnit checks of DateUtils: dot-date formatting and parsing, null and bad input, and timestamp
 * strings given in seconds or milliseconds. Expected values are built with the local-zone date
 * helper.
 */
package com.cn.melvono.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds, milliseconds and any leftover fields, so two Dates built
        // from the same arguments compare equal exactly.
        c.clear();
        // Calendar months are zero-based, so May is passed as 5 and set as 4.
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void formatsAndParsesDotDatesPaddingAShortInput() {
        assertEquals("2020.05.07", DateUtils.formatDotDate(date(2020, 5, 7, 0, 0)));
        assertEquals("", DateUtils.formatDate(null, DateUtils.dateFormat));
        assertEquals(date(2020, 5, 7, 0, 0), DateUtils.parseDotDate("2020.05.07"));
        // A month-only input is padded to the first day of that month at midnight.
        assertEquals(date(2020, 5, 1, 0, 0), DateUtils.parseDotDate("2020.05"));
        assertNull(DateUtils.parseDotDate("2020-05-07"));
        DateUtils.parseDateSafe("2020-05-07", DateUtils.dateFormat);
        assertNull(DateUtils.parseDateSafe("07.05.2020", DateUtils.dateFormat));
    }

    @Test
    public void takesShortTimestampsAsSeconds() {
        long millis = date(2017, 7, 14, 10, 40).getTime();
        // The seconds string is three digits shorter than the millisecond one, yet both must
        // format to the same minute.
        assertEquals("2017-07-14 10:40", DateUtils.formatTimestamp(String.valueOf(millis / 1000), DateUtils.dateMinuteFormat));
        assertEquals("2017-07-14 10:40", DateUtils.formatTimestamp(String.valueOf(millis), DateUtils.dateMinuteFormat));
        // 10:40 to 12:10 is 90 minutes, and the expected result is the whole-hour count 1.
        assertEquals(1, DateUtils.hoursSince(date(2017, 7, 14, 12, 10), millis));
    }
}
