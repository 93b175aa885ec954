/*
 * Static helpers that parse ISO-style server time strings with a numeric zone offset, and that
 * turn counts of seconds into display text. Parsing returns null or 0 when the string is null,
 * empty or does not match the pattern, and prints the stack trace on failure.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 时间格式转换类
 *
 */

public class DateUtils {
    /**
     * 将字符串时间转化为date
     *
     * @param serverTime
     * @return
     */
    public static Date format(String serverTime) {
        Date date = null;
        if (!TextUtils.isEmpty(serverTime)) {
            // Z reads an RFC 822 offset such as +0800.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            try {
                date = sdf.parse(serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * 将字符串时间转化为Long
     *
     * @param serverTime
     * @return
     */
    public static long formatLong(String serverTime) {
        // Stays 0 for null, empty or unparsable input, so callers cannot tell those cases apart
        // from the epoch itself.
        long millis = 0L;
        if (!TextUtils.isEmpty(serverTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date date = sdf.parse(serverTime);
                millis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }

    /**
     * 剩余时间转换函数
     *
     * @param context  用于读取格式字符串
     * @param second   剩余时间(秒)
     * @return 字符
     */
    public static String formatRemainTime(Context context,long second) {
        String remainTime;
        if(second < 0){
            remainTime = "";
        }else{
            // Splits the seconds into calendar parts: 90061 gives 1 day, 1 hour, 1 minute and 1
            // second.
            int days = (int)(second / 60 / 60 / 24);
            int hours  = (int)(second / 60 / 60 % 24);
            int minutes = (int)(second / 60 % 60);
            int seconds = (int)(second % 60);

            // The largest non-zero unit picks the resource pattern, which receives four, three,
            // two or one values in turn; 59 seconds uses the seconds-only pattern.
            if (days > 0) {
                remainTime = String.format(context.getString(R.string.ele_exp_com_time_with_day), days , hours, minutes, seconds);
            } else if (hours > 0) {
                remainTime = String.format(context.getString(R.string.ele_exp_com_time_no_day), hours, minutes, seconds);
            } else if (minutes > 0) {
                remainTime = String.format(context.getString(R.string.ele_exp_com_time_no_hour), minutes, seconds);
            } else {
                remainTime = String.format(context.getString(R.string.ele_exp_com_time_no_hour_min), seconds);
            }
        }

        return remainTime;
    }

    /**
     * 统计耗时时间
     * @param costTime 秒
     * @return
     */
    public static String calculateCostTime(int costTime){
        String result;
        // Zero or negative costs show a dash.
        if(costTime <= 0)
            result = "-";
        else{
            // Hours are not capped at 24: 3725 gives 1:02:05, while 125 gives 02:05 because the
            // hour part is dropped when it is 0.
            int h = costTime / 3600;
            int m = costTime % 3600 / 60;
            int s = costTime % 60;
            if(h > 0){
                result = String.format("%1$s:%2$s:%3$s", h, unitFormat(m), unitFormat(s));
            }else{
                result = String.format("%1$s:%2$s", unitFormat(m), unitFormat(s));
            }
        }
        return result;
    }

    /**
     * Pads 0 to 9 with a leading zero; negatives and larger values are printed as they are.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10){
            retStr = "0" + Integer.toString(i);
        }
        else{
            retStr = "" + i;
        }
        return retStr;
    }
}
