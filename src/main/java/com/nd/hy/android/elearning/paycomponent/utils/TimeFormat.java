package com.nd.hy.android.elearning.paycomponent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the pay pages. Server times come as "yyyy-MM-dd HH:mm:ss" or ISO
 * "yyyy-MM-dd'T'HH:mm:ss"; a text that parses in neither form is returned unchanged.
 */
public class TimeFormat {

    /**
     * Longest patterns first: parse reads only a prefix, so "yyyy-MM-dd" tried first would accept
     * a full timestamp and silently drop its time.
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeFormat() {
    }

    static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // Surrounding spaces would make every pattern fail.
        String text = time.trim();
        for (String pattern : SERVER_PATTERNS) {
            try {
                // A new format for each try, because SimpleDateFormat keeps mutable state and is
                // not thread-safe.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient, so a month of 13 fails instead of rolling into the next year.
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        // Unreadable text comes back unchanged, and null stays null.
        return date == null ? time : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatToYmd(long millis) {
        // Formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatToMd(String time) {
        return format(time, "MM-dd");
    }

    public static String formatToYmdhm(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTomdhm(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * Milliseconds from now until the given time: negative once it has passed, 0 when the time is
     * empty or unreadable (no limit).
     */
    public static long compareCurrentTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return 0;
        }
        return date.getTime() - System.currentTimeMillis();
    }
}
