/*
 * Converts between Date and ISO 8601 text. parse tries each pattern in turn until one accepts the
 * text. format always writes milliseconds and a numeric offset in the device's default zone.
 */
package com.nd.sdp.star.starmodule.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 时间文本（如 2016-05-01T08:00:00.000+0800）与 Date 的转换
 */
public final class ISO8601Utils {

    /**
     * Order matters: SimpleDateFormat.parse(String) accepts a matching prefix and ignores the
     * rest, so the longer forms must come before shorter ones that would silently drop the
     * milliseconds or the offset.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private ISO8601Utils() {
    }

    public static Date parse(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        // The Z pattern letter reads offsets like +0800 but not a literal Z, so a UTC suffix is
        // rewritten first; "2016-05-01T00:00:00Z" becomes "2016-05-01T00:00:00+0000".
        String value = text.endsWith("Z") ? text.substring(0, text.length() - 1) + "+0000" : text;
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over.
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException | IllegalArgumentException ignored) {
            }
        }
        throw new ParseException(text, 0);
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
}
