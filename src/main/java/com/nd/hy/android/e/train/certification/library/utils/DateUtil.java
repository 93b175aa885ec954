package com.nd.hy.android.e.train.certification.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the server's time strings (e.g. 2016-05-20T10:20:30.000+0800) to Date and milliseconds.
 */
public final class DateUtil {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String SERVER_PATTERN_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ssZ";

    private DateUtil() {
    }

    /**
     * @return the parsed date, or null when the text is empty or cannot be parsed
     */
    public static Date format(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps parsing independent of the device locale.
            return new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            // Text without milliseconds, such as 2016-05-20T10:20:30+0800, fails the first pattern
            // and is retried here.
            try {
                return new SimpleDateFormat(SERVER_PATTERN_NO_MILLIS, Locale.US).parse(date);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * @return milliseconds, or 0 when the text is empty or cannot be parsed
     */
    public static long formatLong(String date) {
        Date d = format(date);
        // A result of 0 cannot be told apart from the epoch itself.
        return d == null ? 0 : d.getTime();
    }
}
