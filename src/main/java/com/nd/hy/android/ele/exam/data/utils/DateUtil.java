package com.nd.hy.android.ele.exam.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the exam service's time strings, e.g. 2017-03-01T10:20:30.000+0800 (also without the milliseconds).
 */
public final class DateUtil {

    /**
     * Tried in order and the first match wins. Z reads +0800 and XXX reads +08:00; the last
     * pattern has no zone, so it reads in the device's time zone.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss"};

    private DateUtil() {
    }

    /**
     * @return the time in milliseconds, or 0 for an empty or unreadable string
     */
    public static long formatLong(String date) {
        // Null or blank gives 0 without trying any pattern, so callers must treat 0 as "no time".
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        for (String pattern : PATTERNS) {
            try {
                // A new format for each try. Locale.US keeps the parsing independent of the
                // device's language.
                return new SimpleDateFormat(pattern, Locale.US).parse(date.trim()).getTime();
            } catch (ParseException | IllegalArgumentException ignored) {
                // the next pattern
            }
        }
        return 0;
    }
}
