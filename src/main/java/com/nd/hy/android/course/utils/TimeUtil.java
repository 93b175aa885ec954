/*
 * Formats durations and dates with SimpleDateFormat. getDateStr and the ISO parser cache their
 * formatters in static fields, created on first use and reused by every later call.
 */
package com.nd.hy.android.course.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间相关工具类
 */
public class TimeUtil {
    private static  SimpleDateFormat isoDateFormat;
    private static  SimpleDateFormat SimpleDateFormat;


    /**
     * A negative input gives an empty string. Otherwise hours, minutes and seconds are each padded
     * to two digits; for example, 3725 gives 01:02:05.
     */
    public static String formatRemainTime(int timeInSecond) {
        if (timeInSecond < 0) {
            return "";
        }
        String timeStr;
        int second = timeInSecond % 60;
        int minute = (timeInSecond / 60) % 60;
        int hour = (timeInSecond / 3600) % 24;
        StringBuffer stringBuffer = new StringBuffer();
        if (hour == 0) {
            stringBuffer.append("00");
        } else {
            if (hour < 10) {
                stringBuffer.append("0");
            }
            stringBuffer.append(String.valueOf(hour));
        }
        stringBuffer.append(":");
        if (minute == 0) {
            stringBuffer.append("00");
        } else {
            if (minute < 10) {
                stringBuffer.append("0");
            }
            stringBuffer.append(String.valueOf(minute));
        }
        stringBuffer.append(":");
        if (second == 0) {
            stringBuffer.append("00");
        } else {
            if (second < 10) {
                stringBuffer.append("0");
            }
            stringBuffer.append(String.valueOf(second));
        }
        timeStr = stringBuffer.toString();
        return timeStr;
    }

    /**
     * 解析iso8601时间字符串，解析失败时返回当前时间
     * @param isoStr
     * @return
     */
    public static Date isoToDate(String isoStr) {
        // The pattern expects milliseconds and a numeric zone offset. Any exception, including one
        // from a null input, returns the current time instead.
        try {
            SimpleDateFormat df = getIsoFormat();
            return df.parse(isoStr);
        } catch (Exception e) {
            return new Date();
        }
    }

    public static String getDateStr(Date theDate){
        if (SimpleDateFormat == null) {
            SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return SimpleDateFormat.format(theDate);
    }
    public static String getDateWholeStr(Date theDate){
        // Unlike getDateStr, this builds a new formatter on every call.
        SimpleDateFormat formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatBuilder.format(theDate);
    }

    /**
     * 获取解析/生成iso8601标准时间的SimpleDateFormat
     */
    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        return isoDateFormat;
    }

}
