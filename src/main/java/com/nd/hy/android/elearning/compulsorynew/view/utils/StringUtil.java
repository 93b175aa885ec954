package com.nd.hy.android.elearning.compulsorynew.view.utils;

import java.math.BigDecimal;

/**
 * String helpers of the compulsory learning pages.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Hours with at most one decimal, without a trailing ".0": 2.0 gives "2", 2.25 gives "2.3".
     */
    public static String doubleFormat(double value) {
        // new BigDecimal(double) takes the exact binary value. 2.05 is stored just below 2.05, so
        // it rounds to 2.0 and prints "2". NaN or infinity throw NumberFormatException.
        BigDecimal decimal = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // stripTrailingZeros turns 20.0 into 2E+1 with scale -1. longValue prints it as "20".
        return decimal.scale() <= 0 ? String.valueOf(decimal.longValue()) : decimal.toPlainString();
    }

    /**
     * A float with at most two decimals, without trailing zeros.
     */
    public static String getFloatString2(float value) {
        // Same rounding: 1.005f is stored just below 1.005 and prints "1".
        BigDecimal decimal = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.scale() <= 0 ? String.valueOf(decimal.longValue()) : decimal.toPlainString();
    }

    /**
     * Cuts the text to maxLength characters and appends suffix when it was longer.
     */
    public static String getLimitLengthString(String text, int maxLength, String suffix) {
        // maxLength counts UTF-16 chars and must not be negative: a negative value with non-null
        // text makes substring throw.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }
}
