/*
 * Blank checks, number text with at most two decimals, and int parsing that falls back to a
 * default instead of throwing.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import java.math.BigDecimal;

/**
 * String and number-text helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String str) {
        // Whitespace-only text counts as blank, as null does.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * The number with at most two decimals and without trailing zeros: 3.0 gives "3", 2.50 gives
     * "2.5".
     */
    public static String getdoubleString(double value) {
        // Going through String.valueOf rounds the double's shortest decimal text, not its exact
        // binary value, so 2.675 rounds half-up to 2.68.
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Integral results print through toBigInteger, so 100.0 gives "100" and 3.00 gives "3".
        return decimal.scale() <= 0 ? decimal.toBigInteger().toString() : decimal.toPlainString();
    }

    /**
     * The float widens to a double first: 0.1f becomes 0.10000000149011612, which rounds to 0.10
     * and prints as "0.1".
     */
    public static String getFloatString(float value) {
        return getdoubleString(value);
    }

    public static int parseStringToInt(String text, int defaultValue) {
        if (isBlank(text)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Non-digit text or a value
            // outside the int range gives defaultValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
