/*
 * Time helpers that parse date text to epoch milliseconds and format a timestamp as short relative
 * text, using the default locale and time zone throughout.
 */
package com.nd.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public final class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private TimeUtils() {
    }

    /**
     * 按格式解析时间文本
     *
     * @return 毫秒时间，解析失败时为 0
     */
    public static long getMillis(String date, String pattern) throws ParseException {
        // Empty text or pattern returns 0; text that does not match the pattern throws
        // ParseException instead.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return 0;
        }
        Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        return d == null ? 0 : d.getTime();
    }

    /**
     * 友好的时间显示：一分钟内为“刚刚”，一小时内为“N分钟前”，当天为“HH:mm”，昨天为“昨天 HH:mm”，
     * 今年为“MM-dd HH:mm”，更早为“yyyy-MM-dd”
     */
    public static String getFriendlyTime(long millis) {
        // Zero or negative millis gives an empty string.
        if (millis <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // Both relative branches need diff ≥ 0, so a future time skips them and is shown by its
        // calendar day. Example: 150000 ms ago gives 150000 / 60000 = 2, so "2分钟前".
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Date date = new Date(millis);
        if (isSameDay(today, time)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is found by stepping the calendar back one day, which crosses month and year
        // boundaries correctly.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, time)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (today.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Compares year and day of year, so the same day number in different years does not match.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
