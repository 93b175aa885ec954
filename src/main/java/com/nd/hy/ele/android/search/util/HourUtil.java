/*
 * Formats a double without needless decimals: 3.0 gives "3", 2.5 gives "2.5", and 1.256 rounds to
 * two places as "1.26".
 */
package com.nd.hy.ele.android.search.util;

import java.text.DecimalFormat;

/**
 * 小时处理工具类
 */
public class HourUtil {
    public static String doubleFormat(double value) {
        if ((int) value == value) {
            return String.valueOf((int) value);
        }
        else {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(value);
        }
    }
}
