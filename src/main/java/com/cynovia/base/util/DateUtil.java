/*
 * Static helpers that parse "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds, count
 * calendar-day differences, and format times as clock strings or Chinese relative-day labels.
 * parseToMillis feeds the formatting methods and returns -1 for empty, "null" or unparsable input.
 * dayDiff and dayDiffFromToday cut each instant to local midnight with getDayStartMillis, shift it
 * by getTimeZoneOffset, then divide by one day's milliseconds. Every parser and formatter is built
 * per call in the default time zone.
 */
package com.cynovia.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Public and non-final, so other code can reassign the pattern that formatTime(String, long)
     * parses with.
     */
    public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 获取一天的零点时间
     * @param millis 时间戳
     */
    public static long getDayStartMillis(long millis) {
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(millis);
        // Clearing the hour, minute, second and millisecond in the default zone leaves that day's
        // local midnight; e.g. 14:35:10.250 on a date becomes 00:00:00.000 on the same date.
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        return startTime.getTimeInMillis();
    }


    public static long parseToMillis(String time, String format) {
        // The literal text "null" is treated like empty input and returns -1 without a parse
        // attempt.
        if (TextUtils.isEmpty(time) || time.equals("null"))
            return -1;

        // Parsing uses the default zone and locale, and SimpleDateFormat is lenient by default, so
        // out-of-range fields roll over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, and returns the same -1 sentinel as empty input.
        return -1;
    }


    /**
     * 计算时间的天差
     * @param startDate 一个日期对象
     */
    public static long dayDiffFromToday(Calendar startDate) {
        if (startDate == null)
            return 0;

        Calendar now = Calendar.getInstance();

        // Adding the zone and daylight offsets turns local midnight into an exact multiple of a
        // day, so integer division gives a whole local day number; e.g. in UTC+8, midnight is
        // 16:00 UTC of the previous day, and adding 8 hours lands exactly on the boundary.
        long start = getDayStartMillis(startDate.getTimeInMillis())
                + getTimeZoneOffset(startDate);
        // 24 * 3600 * 1000 is 86,400,000, which fits in an int, so the product cannot overflow.
        long startDay = start / (24 * 3600 * 1000);

        long end = getDayStartMillis(System.currentTimeMillis())
                + getTimeZoneOffset(now);
        long endDay = end / (24 * 3600 * 1000);

        // Positive when startDate falls on a later day than today; e.g. tomorrow at any hour gives
        // 1 and yesterday gives -1.
        return (startDay - endDay);
    }

    /**
     * 计算 startDate 和 endDate 的天差
     * @param startDate 起始时间
     * @param endDate 终止时间
     */
    public static long dayDiff(Calendar startDate, Calendar endDate) {
        // Only a null startDate is short-circuited to 0; endDate is read directly and must be
        // non-null.
        if (startDate == null)
            return 0;

        long start = getDayStartMillis(startDate.getTimeInMillis())
                + getTimeZoneOffset(startDate);
        long startDay = start / (24 * 3600 * 1000);

        long end = getDayStartMillis(endDate.getTimeInMillis())
                + getTimeZoneOffset(endDate);
        long endDay = end / (24 * 3600 * 1000);

        // A start one calendar day before the end yields -1, whatever the hours of the two
        // instants.
        return (startDay - endDay);
    }

    /**
     * 获取时间的具体小时分钟
     * @param millis 时间戳
     * @param endDay 未使用
     */
    public static String formatTime(long millis, long endDay) {
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(millis);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The output depends only on millis; e.g. 1:05:09 PM local time becomes "13:05:09".
        String timeStr = timeFormat.format(millis);
        return timeStr;
    }

    /**
     * formatTime for a time given as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(String time, long endDay) {
        // A failed parse passes -1 through, which prints the clock time one millisecond before the
        // epoch in the default zone.
        return formatTime(parseToMillis(time, DATE_TIME_PATTERN), endDay);
    }

    /**
     *  获取指定时间相对于当前时间的描述
     * @param time 时间
     * @return 超出两天的日期直接展示，如果是最近两天，则恩明天，后天这样展示
     */
    public static String formatRelativeDay(String time) {
        long millis = parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        // Empty or unparsable input returns an empty string instead of a label.
        if (millis == -1)
            return "";
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(millis);
        // The day difference is narrowed to int so that it can drive the switch; only -1 through 2
        // get a relative label.
        int diff = (int) dayDiffFromToday(startTime);

        String format;
        // E.g. a time tomorrow at 09:30 gives "明天 09:30", while a time three days ahead falls to
        // the default branch and prints the full date.
        switch (diff){
            case -1:
                format = "昨天 HH:mm";
                break;
            case 2:
                format =  "后天 HH:mm";
                break;
            case 1:
                format =  "明天 HH:mm";
                break;
            case 0:
                format =  "今天 HH:mm";
                break;
            default:
                format = "yyyy-MM-dd HH:mm";
                break;
        }

        // The Chinese label characters are not pattern letters, so SimpleDateFormat copies them
        // literally and substitutes only HH and mm.
        SimpleDateFormat timeFormat = new SimpleDateFormat(format, Locale.getDefault());
        String timeStr = timeFormat.format(millis);
        return timeStr;
    }

    /**
     *  获取指定时间相对于某一时间的描述
     * @param time 时间
     * @param taget 比较的时间
     * @return 超出一天的日期直接展示，如果是最近一天，则恩昨天这样展示
     */
    public static String formatRelativeDayTo(String time, long taget) {
        // Unlike formatRelativeDay, a failed parse is not checked here, so -1 is compared and
        // formatted as if it were a real instant.
        long millis = parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(millis);

        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(taget);

        // Only yesterday and today relative to taget get labels; e.g. the day before taget gives
        // "昨天 HH:mm", and the day after falls to the full-date default.
        int diff = (int) dayDiff(startTime, endTime);

        String format;
        switch (diff){
            case -1:
                format = "昨天 HH:mm";
                break;
            case 0:
                format =  "今天 HH:mm";
                break;
            default:
                format = "yyyy-MM-dd HH:mm";
                break;
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat(format, Locale.getDefault());
        String timeStr = timeFormat.format(millis);
        return timeStr;
    }

    /**
     * Sum of the zone's raw offset and any daylight offset in effect at that Calendar's instant,
     * in milliseconds; e.g. 28,800,000 for UTC+8 with no daylight saving.
     */
    public static int getTimeZoneOffset(Calendar startTime) {
        return startTime.get(Calendar.DST_OFFSET) + startTime.get(Calendar.ZONE_OFFSET);
    }

    /**
     * 获取指定时间在当天的时间描述
     * @param time 时间
     * @return 当天时:分:秒的时间格式
     */
    public static String formatTimeOnly(String time) {
        // Parses the full date-time but keeps only hours, minutes and seconds; a failed parse
        // still yields a clock string computed from -1.
        long millis = parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        String format = "HH:mm:ss";
        SimpleDateFormat timeFormat = new SimpleDateFormat(format, Locale.getDefault());
        String timeStr = timeFormat.format(millis);
        return timeStr;
    }

    public static String reformat(String time,String format){
        long millis = parseToMillis(time, "yyyy-MM-dd HH:mm:ss");
        // Parses with the fixed date-time pattern, then formats with the caller's pattern in the
        // default locale.
        return new SimpleDateFormat(format).format(millis);
    }

    public static Date parseDate(String dateStr,String format){
        // Starts as the current time, so a ParseException makes this method return now rather than
        // null.
        Date date = new Date();
        try {
            SimpleDateFormat df = new SimpleDateFormat(format);
            date = df.parse(dateStr);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return date;
    }
}
