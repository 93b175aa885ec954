/*
 * Turns second counts into display strings. Remaining time uses localized templates chosen by
 * whether days or hours are present. Elapsed cost time is rendered as H:MM:SS or MM:SS, with
 * unitFormat zero-padding the smaller units.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;

import com.nd.hy.android.e.exam.center.main.R;

public class ExamBusinessUtil {

    public static String formatRemainTime(Context context, long second) {
        if (second < 0) {
            return "";
        }

        // Example: 90061 s gives day 1, hour 1, min 1, sec 1, so the with-day template is used.
        // Hours wrap at 24 because days carry the rest.
        int sec = (int) (second % 60);
        int min = (int) ((second / 60) % 60);
        int hour = (int) ((second / 3600) % 24);
        int day = (int) (second / 86400);

        String format = null;
        if (day > 0) {
            format = String.format(context.getString(R.string.hyeec_remain_time_with_day), day, hour, min, sec);
        } else {
            // Input is non-negative here, so this branch means under one hour and uses the
            // minute-second template.
            if (hour <= 0) {
                format = String.format(context.getString(R.string.hyeec_remain_time_no_hour), min, sec);
            } else {
                format = String.format(context.getString(R.string.hyeec_remain_time_no_day), hour, min, sec);
            }
        }
        return format;
    }

    /**
     * 换算耗时
     * @param second
     * @return
     */
    public static String calculateCostTime(int second){
        String result = "";
        // Zero or negative input shows "-".
        if (second <= 0) {
            result = "-";
        } else {
            // Example: 3725 gives "1:02:05" and 125 gives "02:05". Hours are never padded and are
            // not wrapped at 24.
            int hours = second / 3600;
            int minutes = second % 3600 / 60;
            int seconds = second % 60;
            if (hours > 0) {
                String format = "%1$s:%2$s:%3$s";
                result = String.format(format, hours, unitFormat(minutes),unitFormat(seconds));
            } else {
                String format = "%1$s:%2$s";
                result = String.format(format, unitFormat(minutes),unitFormat(seconds));
            }
        }
        return result;
    }



    /**
     * 时间格式化小于10补0
     * @param i
     * @return
     */
    public static String unitFormat(int i){
        String retStr;
        // Only 0 to 9 get a leading zero; negative values such as -5 come back as "-5".
        if(i >=0 && i <10){
            retStr = "0" + Integer.toString(i);
        }
        else{
            retStr = "" + i;
        }
        return retStr;
    }
}
