/*
 * Static forwarders to DateHelper, so both classes format times the same way.
 */
package cn.ralrovo.helpers;

/**
 * 日期工具，格式化交给 DateHelper。
 */
public class DateUtil {

    public static String formatDateToHours(long time) {
        return DateHelper.formatDateToHours(time);
    }

    public static String longToString(long time, String pattern) {
        return DateHelper.longToString(time, pattern);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getDateToString(long time) {
        // Uses the default locale and time zone through DateHelper.longToString.
        return DateHelper.longToString(time, "yyyy-MM-dd HH:mm");
    }
}
