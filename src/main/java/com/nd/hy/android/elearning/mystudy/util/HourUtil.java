/*
 * Formats a study duration for the ranking view, showing it as minutes up to 10000 and as hours
 * plus minutes above that.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.R;

import java.text.DecimalFormat;

/**
 * Description :排行榜视图-学习时间转换
 */

public class HourUtil {
    public static String doubleFormat(double value) {
        String ret = "";
        int iValue = (int) value;

        // Whole values print without a decimal point, so 5.0 gives "5" and 5.25 gives "5.25".
        if (iValue == value) {
            ret = String.valueOf(iValue);
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            ret = df.format(value);
        }
        return ret;
    }

    public static String doubleTimeFormat(Context context, double value) {
        String ret = "";
        if (value <= 10000) {
            ret = context.getString(R.string.ele_mystudy_rank_minutes, doubleFormat(value));
        } else {
            // For example, 12345 gives 205 hours, and because the value is cast to int before the
            // modulo, it gives 45 minutes.
            int hour = (int) (value / 60);
            int min = (int) value % 60;
            ret = context.getString(R.string.ele_mystudy_rank_hour_minutes, hour, min);
        }
        return ret;
    }


}
