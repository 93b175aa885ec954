package com.nd.hy.android.react.image.zoom;

/**
 * String checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Whether the text has a character other than whitespace.
     */
    public static boolean isNotBlank(String text) {
        // Null, "" and "   " all give false.
        return text != null && text.trim().length() > 0;
    }
}
