/*
 * Builds the date strings used for report queries in eight-digit year-month-day form. It covers
 * today, seven and thirty days back, and the school term that runs from September 1 to August 31
 * and contains today. It also formats a Date with minutes for display.
 */
package com.nd.sdp.appraise.performance.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */

public class TimeUtil {

    /**
     * One shared formatter in the default locale serves every yyyyMMdd method; the detail-time
     * method builds its own formatter.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static String getTodayTime() {
        return timeFormat.format(Calendar.getInstance().getTime());
    }

    public static String getSevenDayTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries the change across month and year boundaries, so going back seven
        // days from the 3rd lands in the previous month.
        c.add(Calendar.DATE, -7);
        Date newDate = c.getTime();
        return timeFormat.format(newDate);
    }

    public static String getThirdtyDayTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date newDate = c.getTime();
        return timeFormat.format(newDate);
    }

    public static String getAllTermFromTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so a month index of 2 means March.
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; the term starts on September 1st
        if (month < Calendar.SEPTEMBER) {
            // The subtraction runs before the string join: in year Y with month index 2 this gives
            // (Y-1) followed by 0901, the September start of the current term.
            return year - 1 + "0901";
        } else {
            return year + "0901";
        }

    }

    public static String getAllTermToTime() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        if (month < Calendar.SEPTEMBER) {
            return year + "0831";
        } else {
            // The addition is numeric before concatenation; from September on, a term starting in
            // year Y ends on 0831 of Y+1.
            return year + 1 + "0831";
        }
    }

    public static String getPerformanceDetailTime(Date date){
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.getDefault());
        return timeFormat.format(date);
    }

}
