package com.nd.ent;

/**
 * String helpers.
 */
public final class EntStringUtil {

    private EntStringUtil() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence text) {
        // Whitespace-only text counts as not empty.
        return text == null || text.length() == 0;
    }

    /** Equal texts, two nulls included. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
