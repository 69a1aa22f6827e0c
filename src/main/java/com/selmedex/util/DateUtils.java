package com.selmedex.util;

import android.text.TextUtils;

import com.cynovia.base.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the selmedex screens on top of DateUtil (DATE_TIME_PATTERN, formatTimeOnly,
 * parseDate, ... come from there). Server times are texts in "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils extends DateUtil {

    public static String dateTimePattern = DATE_TIME_PATTERN;

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, dateTimePattern);
    }

    /**
     * Like parseDate, the time of the call when the text does not parse.
     */
    public static Date parseDateTime(String time) {
        return parseDate(time, dateTimePattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * A server time relative to today ("今天 HH:mm", "昨天 HH:mm", ...); empty for no time.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return formatRelativeDay(time);
    }

    /**
     * seconds: a time in seconds since 1970 (as the trade server sends it).
     */
    public static String format(long seconds, String pattern) {
        return formatTime(seconds * 1000L, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" cut to the minute; empty for no time.
     */
    public static String formatMinuteString(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatMinuteStr(String time) {
        return formatMinuteString(time);
    }

    /**
     * The date of a server time as "yyyy/MM/dd".
     */
    public static String formatSlashDate(String time) {
        return reformat(time, "yyyy/MM/dd");
    }

    /**
     * Whole calendar days from today to the date ("yyyy-MM-dd", a time part is ignored): 1 for
     * tomorrow, 0 for today, negative for a past day.
     */
    public static int daysFromToday(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date, DATE_PATTERN));
        return (int) dayDiffFromToday(calendar);
    }
}
