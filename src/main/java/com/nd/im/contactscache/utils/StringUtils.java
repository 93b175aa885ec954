package com.nd.im.contactscache.utils;

/**
 * Text helpers of the contact cache.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The number a text holds, or 0 when it holds none. */
    public static long getLong(String text) {
        // 0 also stands for no number, so a real "0" can't be told from bad input.
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed: " 12 " gives 12; "abc" or an out-of-range value
            // gives 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
