/*
 * Formats and parses millisecond timestamps in the device's default locale and time zone.
 * formatDateToHours measures elapsed milliseconds. formatDateToDay and formatDateToShortTime count
 * calendar days through daysAgo, which compares the local midnights of both dates. Each call
 * builds its own SimpleDateFormat, so no formatter object is shared between calls.
 */
package cn.ralrovo.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期帮助类，时间都是毫秒时间戳。
 */
public class DateHelper {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String longToString(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /**
     * 按格式解析，失败时为 0。
     */
    public static long stringToLong(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 精确到小时的相对时间：刚刚、N分钟前、N小时前，一天以前显示日期。
     */
    public static String formatDateToHours(long time) {
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative difference and also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division truncates: 119 seconds shows 1分钟前, and 23 h 59 min shows 23小时前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return longToString(time, "yyyy-MM-dd");
    }

    /**
     * 精确到天的相对时间：今天、N天前，一个月以前显示日期。
     */
    public static String formatDateToDay(long time) {
        long days = daysAgo(time);
        // Future times give zero or negative days and count as 今天.
        if (days <= 0) {
            return "今天";
        } else if (days < 30) {
            return days + "天前";
        }
        return longToString(time, "yyyy-MM-dd");
    }

    /**
     * 消息时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd。
     */
    public static String formatDateToShortTime(long time) {
        long days = daysAgo(time);
        if (days <= 0) {
            return longToString(time, "HH:mm");
        } else if (days == 1) {
            // The Chinese characters are outside A–Z and a–z, so SimpleDateFormat copies them
            // literally.
            return longToString(time, "昨天 HH:mm");
        } else if (longToString(time, "yyyy").equals(formatDate(new Date(), "yyyy"))) {
            return longToString(time, "MM-dd HH:mm");
        }
        return longToString(time, "yyyy-MM-dd");
    }

    /**
     * Calendar days between the day of time and today; rounded, so a daylight-saving day still
     * counts as one.
     */
    private static long daysAgo(long time) {
        // Example: a 23-hour daylight-saving day is 82800000 ms, and 82800000 / 86400000 ≈ 0.958
        // rounds to 1.
        return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / (double) DAY);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // With every field below the day cleared, the result is local midnight of the same date.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
