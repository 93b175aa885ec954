package com.nd.android.weiboui.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats times with one pattern; safe to share between threads, as each call uses its own
 * formatter.
 */
public final class FastDateFormat {

    private final String pattern;
    private final TimeZone timeZone;
    private final Locale locale;

    /**
     * The pattern is only checked when format first builds a formatter; an invalid one throws
     * IllegalArgumentException there.
     */
    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        this.pattern = pattern;
        this.timeZone = timeZone;
        this.locale = locale;
    }

    /**
     * A null time zone or locale means the device's.
     */
    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    public String format(long millis) {
        // A new formatter on every call, since SimpleDateFormat keeps state while it formats; the
        // price is one allocation per call.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale != null ? locale : Locale.getDefault());
        // Without a time zone, the device's default at the moment of the call is used.
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(new Date(millis));
    }
}
