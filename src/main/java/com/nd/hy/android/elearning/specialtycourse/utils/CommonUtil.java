package com.nd.hy.android.elearning.specialtycourse.utils;

/**
 * Number texts of the specialty pages.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Scores and hours with at most two decimals, without trailing zeros.
     */
    public static String formatDecimal(double value) {
        // Example: 12.345 gives "12.35" and 4.0 gives "4".
        return StringUtil.getdoubleString(value);
    }
}
