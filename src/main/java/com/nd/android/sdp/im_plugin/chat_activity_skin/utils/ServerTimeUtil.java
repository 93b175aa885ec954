package com.nd.android.sdp.im_plugin.chat_activity_skin.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Server times of the chat background service: text "yyyy-MM-dd'T'HH:mm:ss.SSSZ" (e.g.
 * 2016-10-01T00:00:00.000+0800) on the wire, epoch milliseconds in the app.
 */
public final class ServerTimeUtil {

    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private ServerTimeUtil() {
    }

    public static String formatServerTime(Long time) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(time == null ? 0L : time);
    }

    /** The time in milliseconds; 0 for empty or unreadable text. A plain number is taken as milliseconds. */
    public static Long parseServerTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        String value = text.trim();
        if (value.matches("-?\\d+")) {
            return Long.parseLong(value);
        }
        // "Z" and "+08:00" zone forms are turned into the "+0000" form the pattern reads.
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        } else if (value.matches(".*[+-]\\d\\d:\\d\\d$")) {
            value = value.substring(0, value.length() - 3) + value.substring(value.length() - 2);
        }
        if (!value.matches(".*\\.\\d{3}[+-]\\d{4}$")) {
            value = value.replaceFirst("([+-]\\d{4})$", ".000$1");
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
