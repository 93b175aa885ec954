/*
 * Converts a duration in seconds into an hours string: whole hours print without decimals, and the
 * rest print with at most two decimal places.
 */
package com.nd.hy.android.course.utils;

import java.text.DecimalFormat;

public class HourUtil {
    public HourUtil() {
    }

    private static String doubleFormat(double d) {

        int intS = (int)d;
        String str;

        if(intS == d){
            str = String.valueOf(intS);
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            str = df.format(d);
        }

        return str;
    }

    public static String getHourStr(int hour) {

        // Example: 5400 gives 1.5, shown as "1.5". 4000 gives 1.111..., which "#.##" formats as
        // "1.11".
        double h = hour / 3600.0;
        String hourStr = doubleFormat(h);
        return hourStr;
    }
}
