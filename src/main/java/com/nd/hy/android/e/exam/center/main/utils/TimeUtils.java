/*
 * Converts between ISO-8601 strings in the form "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Date objects, epoch
 * milliseconds and display strings. It also formats remaining time and countdowns. ISO parsing
 * goes through one lazily created static formatter from getIsoFormat, while other paths make a new
 * formatter on each call. Failures give an empty string, the current date or 0 instead of an
 * exception.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.e.exam.center.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public final static String sdfHM = "HH:mm";
    public final static String sdfYMDHM = "yyyy-MM-dd HH:mm";
    /**
     * Created on first use by getIsoFormat and reused by every ISO parse in this class.
     */
    private static SimpleDateFormat simpleDateFormat;

    /**
     * 将时间转换为固定时间字符串形式
     */
    public static String dateToString(Date data, String formatType) {
        if (data != null) {
            // The caller supplies the pattern, such as sdfHM. A null date yields "".
            return new SimpleDateFormat(formatType).format(data);
        }
        return "";
    }

    /**
     * @Description ISO8601的时间格式字符串转换HH:mm的形式
     * @Params String
     * @Return String
     */
    public static String dateToHhmmString(String isoStr) {
        Date date;
        String dateString = "";
        try {
            // A null or unparsable string leaves the result as "".
            date = getIsoFormat().parse(isoStr);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            dateString = sdf.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * @Description 格式化剩余时间
     */
    public static String formatRemain(Context context, long second) {
        // Negative input is clamped, so it ends in the seconds-only template showing 0.
        if (second < 0) {
            second = 0;
        }

        int sec = (int) (second % 60);
        int min = (int) ((second / 60) % 60);
        int hour = (int) ((second / 3600) % 24);
        // Example: 93784 s gives day 1 and hour 2, and only those two reach the with-day template.
        // 3700 s gives hour 1 and min 1 for the hour template.
        int day = (int) (second / 3600 / 24);

        String format;
        //天 时 分 秒
        if (day > 0) {
            format = String.format(context.getString(R.string.hyeec_quiz_remain_time_with_day), day, hour);
        } else if (hour > 0) {
            format = String.format(context.getString(R.string.hyeec_quiz_remain_time_no_day), hour, min);
        } else if (min > 0) {
            format = String.format(context.getString(R.string.hyeec_quiz_remain_time_no_hour), min, sec);
        } else {
            format = String.format(context.getString(R.string.hyeec_quiz_second), sec);
        }
        return format;
    }

    /**
     * Units are derived by dividing by 60 and 3600. For example, 3725 gives "01 : 02 : 05", while
     * any value of 86400 or more returns only the day count, such as "1" for 90000.
     */
    public static String formatCompetitionTime(long mills) {
        int sec = (int) (mills % 60);
        int min = (int) ((mills / 60) % 60);
        int hour = (int) (mills / 3600);
        int day = (int) (mills / 3600 / 24);

        if (day > 0) {
            return String.valueOf(day);
        }

        String format = String.format("%02d : %02d : %02d", hour, min, sec);
        return format;
    }

    /**
     * @Description 将 ISO8601格式的时间字符串转换成 时间
     * @Params String
     * @Return Date
     */
    public static Date isoToDate(String string) {

        Date date;
        try {
            // A null or unparsable string falls back to the current time, so callers cannot tell a
            // failure from a real value.
            date = getIsoFormat().parse(string);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * 将iso时间格式字符串转换为毫秒数
     * @param serverTime
     * @return
     */
    public static long formatLong(String serverTime) {
        long formatTime = 0;
        // An empty or unparsable string returns 0; a parse error is printed, not thrown.
        if(!TextUtils.isEmpty(serverTime)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = null;
            try {
                date = formatter.parse(serverTime);
                formatTime = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return formatTime;
    }

    /**
     * 用于将长整型的时间转化成展示时间格式的字符串
     * @param time
     * @return string
     */
    public static String isoToDateString(long time) {
        // Formatted in the device's default time zone.
        Date date;
        String dateString = "";
        try {
            date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateString = sdf.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * 用于将字符串格式的时间字符串转化成展示时间格式的字符串
     * @param isoStr
     * @return string
     */
    public static String isoToDateString(String isoStr) {
        Date date;
        String dateString = "";
        try {
            date = getIsoFormat().parse(isoStr);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateString = sdf.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * Created on first call and shared by every ISO parse afterwards.
     */
    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");//ISO8601格式
        }
        return simpleDateFormat;
    }
    public static String getTimeStr(long time){
        // Formats in the default time zone with seconds, using a space between the date and the
        // time.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");//本地时间简单格式
        return timeFormat.format(new Date(time));
    }
}
