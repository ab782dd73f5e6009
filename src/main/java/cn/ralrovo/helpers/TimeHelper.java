/*
 * Formats millisecond durations into Chinese day/hour/minute/second strings, parses "yyyy-MM-dd
 * HH:mm:ss" timestamps, and builds photo file names from the clock. intervalMills yields the
 * unsigned gap between two timestamps. The string form of getRemainingTime builds on it and
 * reparses both timestamps to learn their order. Parsing and formatting use SimpleDateFormat in
 * the default time zone.
 */
package cn.ralrovo.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：时间转换类
 */

public class TimeHelper {
    public static long ONE_SECOND_MSEC = 1000;
    public static long ONE_MINUTE_MSEC = 60 * ONE_SECOND_MSEC;
    public static long ONE_HOUR_MSEC = 60 * ONE_MINUTE_MSEC;
    public static long ONE_DAY_MSEC = 24 * ONE_HOUR_MSEC;


    /**
     * Description：拍照后图片名
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names follow IMG_yyyyMMdd_HHmmss.jpg and two photos
        // taken in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Description：距离最后时间，剩余时间 形如：5天3小时 格式
     */
    public static String getRemainingTime(long mills) {
        // Example: 27.5 hours gives day 1 and hour 3, which becomes 4, so the result is "1天4小时";
        // zero gives "1小时".
        int day = (int) (mills / ONE_DAY_MSEC);
        int hour = (int) ((mills - day * ONE_DAY_MSEC) / ONE_HOUR_MSEC);
        String dayStr = "";
        if (day > 0) {
            dayStr = day + "天";
        }
        if (hour >= 0) {
            hour += 1;//不足一小时按一小时计
            dayStr += hour + "小时";
        }
        return dayStr;
    }

    /**
     * 时间戳转string转long，如："2017-12-23 17:15:45" 转为 20171223171545
     * 注意(Long.parseLong(str) ,如果超过整形范围，需要用字符串截取相加思想，避免精度错误)
     *
     * @param str
     * @return
     */
    public static long decodeTime(String str) {
        // Needs at least 19 characters or substring throws; anything past them, such as
        // milliseconds, is dropped before the separators are stripped.
        String temp = str.substring(0, 19);
        return Long.valueOf(temp.replace("-", "")
                .replace(" ", "")
                .replace(":", ""));

    }

    /**
     * Description：获得时间间隔 如earliestTime 2017-12-20 18:22:17
     * latestTime : 2017-12-22 18:09:19
     * 返回两者相差的毫秒数（绝对值），解析失败返回 -1
     */
    public static long intervalMills(String earliestTime, String latestTime) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse reads a leading match and ignores trailing text, but throws ParseException
            // when the start does not fit the pattern.
            Date startTime = sd.parse(earliestTime);
            Date endTime = sd.parse(latestTime);
            Calendar earliest = Calendar.getInstance();
            earliest.setTime(startTime);
            long earliestMills = earliest.getTimeInMillis();

            Calendar latest = Calendar.getInstance();
            latest.setTime(endTime);
            long latestMills = latest.getTimeInMillis();
            // The absolute value hides the order; callers that need it must compare the times.
            return Math.abs(latestMills - earliestMills);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;//解析异常
        }
    }


    /**
     * Description：剩余时间 start time <  current time < end timer
     * return null，if format err ，else format like 05天或12小时
     */
    public static String getRemainingTime(String currentTime, String endTime) {
        long timeMills = intervalMills(currentTime, endTime);
        String remainTime = null;
        // Requiring a value above zero excludes both the parse-failure -1 and equal times, so both
        // of those return null rather than a duration.
        if (timeMills > 0) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                if (sd.parse(currentTime).after(sd.parse(endTime))) {
                    return null;
                }
            } catch (ParseException e) {
                return null;
            }
            // hour counts whole hours over the whole span and is used only below one day: 30 hours
            // gives "1天", 5.5 hours "5小时", 20 minutes "不到1小时".
            int day = (int) (timeMills / ONE_DAY_MSEC);
            int hour = (int) (timeMills / ONE_HOUR_MSEC);
            if (day > 0) {
                remainTime = day + "天";
            } else if (hour > 0) {
                remainTime = hour + "小时";
            } else {
                remainTime = "不到1小时";
            }
        }
        return remainTime;
    }


    /**
     * Description：距离最后时间，剩余时间 形如 a 天 b 分钟 C秒   a =0.... 格式
     */
    public static String getRemainingRealTime(long mills) {
        // Seconds are always appended, while zero days, hours and minutes are left out, so
        // 90061000 ms gives "1天1小时1分钟1秒" and 0 gives "0秒".
        String remainingTimeStr = "";
        int day = (int) (mills / ONE_DAY_MSEC);
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (day > 0) {
            remainingTimeStr += day + "天";
        }
        hour = (int) ((mills - ONE_DAY_MSEC * day) / ONE_HOUR_MSEC);
        if (hour > 0) {
            remainingTimeStr += hour + "小时";
        }
        minute = (int) ((mills - ONE_DAY_MSEC * day - hour * ONE_HOUR_MSEC) / ONE_MINUTE_MSEC);
        if (minute > 0) {
            remainingTimeStr += minute + "分钟";
        }
        second = (int) ((mills - ONE_DAY_MSEC * day - hour * ONE_HOUR_MSEC - minute * ONE_MINUTE_MSEC) / ONE_SECOND_MSEC);
        remainingTimeStr += second + "秒";
        return remainingTimeStr;
    }

}
