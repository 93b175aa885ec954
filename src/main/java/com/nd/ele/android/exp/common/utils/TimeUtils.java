/*
 * Converts between ISO-style time strings with numeric offsets, Date objects, epoch milliseconds
 * and display strings in several fixed patterns. Most parsing goes through one lazily created
 * formatter shared across calls. On failure the string methods return an empty string, isoToDate
 * returns the current time and formatLong returns 0.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description 时间转换工具
 *
 */

public class TimeUtils {

    /**
     * Pattern strings that callers can pass to dateToString.
     */
    public static final String sdfHM = "HH:mm";
    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";
    public static final String sdfYMD = "yyyy-MM-dd";
    public static final String sdfMDHM = "MM-dd HH:mm";

    public static String dateToString(Date data, String formatType) {
        // A null date gives an empty string rather than an exception.
        return data != null ? new SimpleDateFormat(formatType).format(data) : "";
    }


    public static String dateToHhmmString(String isoStr) {
        String result;
        // Any exception, including one from null or badly formed input, ends in an empty string.
        try {
            Date date = getIsoFormat().parse(isoStr);
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String dateToYMDString(String isoStr) {
        String result;
        try {
            Date date = getIsoFormat().parse(isoStr);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String dateToYMDhhmmString(String isoStr) {
        String result;
        try {
            Date date = getIsoFormat().parse(isoStr);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String dateToMDhhmmString(String isoStr) {
        String result;
        try {
            Date date = getIsoFormat().parse(isoStr);
            SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 格式化时间差
     *
     * @param mills
     * @return
     */
    public static String formatCompetitionTime(long mills) {
        // The argument is split as whole seconds: 3725 gives "01 : 02 : 05".
        int sec  = (int) (mills % 60);
        int minute = (int) ((mills / 60) % 60);
        int hour = (int) ((mills / 60 / 60));
        int days = (int) ((mills / 60 / 60 / 24));

        // From one day on, only the day count is returned, so 90000 gives "1"; below that, hours
        // are always under 24.
        if (days > 0) {
            return String.valueOf(days);
        } else {
            return String.format("%02d : %02d : %02d", hour, minute, sec);
        }
    }


    /**
     * Created on first use by getIsoFormat and then reused by every method that calls it.
     */
    private static SimpleDateFormat simpleDateFormat;

    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        return simpleDateFormat;
    }

    public static String getTimeStr(long time) {
        // 独立的格式，不与ISO解析共用缓存
        return new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").format(new Date(time));
    }

    public static Date isoToDate(String isoStr) {
        Date date;
        try {
            date = getIsoFormat().parse(isoStr);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure falls back to the current time, so callers always receive a non-null
            // Date.
            date = new Date();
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
        // Uses its own formatter; null, empty or unparsable input returns 0.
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
     * Takes epoch milliseconds directly, so no ISO parsing is involved.
     */
    public static String isoToDateString(long time) {
        String result;
        try {
            Date date = new Date(time);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static String isoToDateString(String isoStr) {
        String result;
        try {
            // Gives the same output pattern as the long overload, but the input is first parsed as
            // an ISO string.
            Date date = getIsoFormat().parse(isoStr);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
