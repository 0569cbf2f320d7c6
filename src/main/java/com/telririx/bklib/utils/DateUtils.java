/*
 * Converts between date strings and epoch timestamps using shared SimpleDateFormat patterns, each
 * built with the default locale and time zone. The parsing methods return 0 when the text does not
 * match the pattern.
 */
package com.telririx.bklib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final SimpleDateFormat secondDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat hourDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
    public static final SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 将时间字符串转换成时间戳，inSeconds为true时返回秒值，否则返回毫秒值
     *
     * @return
     */
    public static long dateToStamp(SimpleDateFormat sdf, String s, Boolean inSeconds) {
        // Stays 0 if parsing fails, so callers cannot tell a failure apart from a real zero
        // timestamp.
        long ts = 0;
        try {
            Date date = sdf.parse(s);
            // inSeconds must be non-null because it is unboxed; the division truncates, so 1999 ms
            // becomes 1 second.
            ts = date.getTime() / (inSeconds ? 1000 : 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 将标准时间字符串，转换成秒值
     *
     * @return
     */
    public static long dateToStamp(String s) {
        long ts = 0;
        try {
            Date date = secondDateFormat.parse(s);
            // Always converts to seconds using the full second-precision pattern; text without
            // seconds fails to parse and yields 0.
            ts = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取当前时间戳，inSeconds为true时返回秒值，否则返回毫秒值
     *
     * @return
     */
    public static long getCurrentTime(Boolean inSeconds) {
        // inSeconds must be non-null here too, since it is unboxed.
        return System.currentTimeMillis() / (inSeconds ? 1000 : 1);
    }

    /**
     * 将毫秒值，转换成标准时间字符串
     *
     * @param sdf
     * @param l
     * @return
     */
    public static String stampToDate(SimpleDateFormat sdf, long l) {

        // l is taken as milliseconds since the epoch.
        Date date = new Date(l);
        return sdf.format(date);
    }

    /**
     * 获取当前时间的指定格式
     *
     * @param sdf
     * @return
     */
    public static String getCurrentDate(SimpleDateFormat sdf) {
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateToString(long time) {
        // The pattern is local to this method, so a new formatter is built on every call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5HH\u65f6mm\u5206");
        // time is taken in seconds and scaled to milliseconds, unlike stampToDate, which expects
        // milliseconds.
        return format.format(new Date(time * 1000));
    }

    public static String orderStampToDate(long l) {

        Date date = new Date(l);
        // Formats a millisecond value to minute precision with the shared minute pattern.
        return minuteDateFormat.format(date);
    }

    /**
     * 获得本地天时间
     *
     * @return
     */
    public static String getTodayDate() {

        // Gives the same result as today().
        return DateUtils.stampToDate(dayDateFormat, System.currentTimeMillis());
    }

    /**
     * 获得天时间戳
     *
     * @param inSeconds
     * @return
     */
    public static long getTodayTime(Boolean inSeconds) {

        // Formatting now to a day string and parsing it back drops the time of day, which gives
        // the start of the current local day.
        return DateUtils.dateToStamp(dayDateFormat, getTodayDate(), inSeconds);
    }

    public static String today() {
        return dayDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
