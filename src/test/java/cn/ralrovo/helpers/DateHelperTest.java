/*
 * Tests DateHelper parsing and formatting, and its relative-time labels, with DateUtil expected to
 * give the same results in the two places it is called. Fixed points are built by at() from the
 * device clock and default time zone, so every expectation is relative to the moment the test
 * runs.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    /**
     * Millisecond spans used to step back from the current time.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Today at the given hour and minute, moved by the given number of days. */
    private static long at(int daysAgo, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Days are stepped on the calendar rather than by subtracting DAY, so a daylight-saving
        // change cannot shift the wall-clock hour that is set next.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void parseAndFormatRoundTrip() {
        long time = DateHelper.stringToLong("2018-03-04 05:06", "yyyy-MM-dd HH:mm");
        assertEquals("2018-03-04 05:06", DateUtil.getDateToString(time));
        assertEquals("2018-03-04", DateHelper.longToString(time, "yyyy-MM-dd"));
        // Text that does not match the pattern parses to 0.
        assertEquals(0, DateHelper.stringToLong("not a date", "yyyy-MM-dd"));
    }

    @Test
    public void relativeHoursAndDays() {
        long now = System.currentTimeMillis();
        // 30 seconds back gets the fixed just-now label, 5 minutes 10 seconds is expected to show
        // 5 minutes, and 3 hours 1 minute is expected to show 3 hours. Once two days have passed,
        // the plain yyyy-MM-dd date is shown instead.
        assertEquals("刚刚", DateHelper.formatDateToHours(now - 30_000));
        assertEquals("5分钟前", DateUtil.formatDateToHours(now - 5 * MINUTE - 10_000));
        assertEquals("3小时前", DateHelper.formatDateToHours(now - 3 * HOUR - MINUTE));
        long old = now - 2 * DAY;
        assertEquals(DateHelper.longToString(old, "yyyy-MM-dd"), DateHelper.formatDateToHours(old));

        // 00:01 today still counts as today. Yesterday at 23:59 is expected to read as 1 day even
        // when fewer than 24 hours have passed, so days are counted by calendar date.
        assertEquals("今天", DateHelper.formatDateToDay(at(0, 0, 1)));
        assertEquals("1天前", DateHelper.formatDateToDay(at(1, 23, 59)));
        // 29 days back still gets a day count, while 30 days falls back to the yyyy-MM-dd date.
        assertEquals("29天前", DateHelper.formatDateToDay(at(29, 12, 0)));
        assertEquals(DateHelper.longToString(at(30, 12, 0), "yyyy-MM-dd"), DateHelper.formatDateToDay(at(30, 12, 0)));
    }

    @Test
    public void messageTimes() {
        // A time today shows only HH:mm, while yesterday adds a fixed prefix before the time.
        assertEquals("00:05", DateHelper.formatDateToShortTime(at(0, 0, 5)));
        assertEquals("昨天 23:10", DateHelper.formatDateToShortTime(at(1, 23, 10)));
        // 400 days back always lies in an earlier year, so the full date is expected.
        long lastYear = at(400, 12, 0);
        assertEquals(DateHelper.longToString(lastYear, "yyyy-MM-dd"), DateHelper.formatDateToShortTime(lastYear));
        long twoDaysAgo = at(2, 8, 30);
        // Two days back can fall in the previous year early in January, so the test works out
        // which format applies: MM-dd HH:mm within the same year, yyyy-MM-dd otherwise.
        boolean sameYear = DateHelper.longToString(twoDaysAgo, "yyyy").equals(DateHelper.longToString(System.currentTimeMillis(), "yyyy"));
        assertEquals(DateHelper.longToString(twoDaysAgo, sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd"),
                DateHelper.formatDateToShortTime(twoDaysAgo));
    }
}
