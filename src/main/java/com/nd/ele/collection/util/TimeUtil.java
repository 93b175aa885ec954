/*
 * Turns a favorite's collection timestamp into a label relative to a given end time: a localized
 * today or yesterday string for recent times, otherwise the date part of the timestamp string.
 * Only formatCollectTime is public; getDate cuts the timestamp at T, while getDateStr and
 * formatNumber build a zero-padded month-day hour:minute string.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 转换时间为时间段
 *
 */

public class TimeUtil {

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Returns null for a null or empty start time, and an empty string when the parsed start or
     * the end is not positive.
     */
    public static String formatCollectTime(Context context, String startTime, long endTime){
        String duration = null;
        if(startTime == null || startTime.isEmpty()){
            return duration;
        }

        duration = "";
        long start = DateUtil.formatLong(startTime);
        long end = endTime;
        if(start > 0 && end > 0){
            long differ = end - start;
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(end);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(start);
            // 172800000 ms = 2 days
            if(Math.abs(differ) >= 172800000L){
                duration = getDate(startTime);
            }else{
                int day_1 = endCalendar.get(Calendar.DAY_OF_YEAR);
                int day_2 = startCalendar.get(Calendar.DAY_OF_YEAR);
                // Compares days of the year: end on day 100 and start on day 99 gives 1 and
                // yesterday, the same day gives 0 and today; across a year boundary the difference
                // is neither, so the date is shown.
                int diff = day_1 - day_2;
                if(diff == 1){
                    duration = context.getString(R.string.ele_collect_yesterday);
                } else if(diff == 0){
                    duration = context.getString(R.string.ele_collect_today);
                }else{
                    duration = getDate(startTime);
                }
            }
        }
        return duration;
    }

    /**
     * Returns the text before the first T; a string without T comes back whole, and one made only
     * of T characters splits into an empty array, so the length check returns it unchanged.
     */
    private static String getDate(String startTime){
        if(startTime == null) return null;
        final String separator = "T";
        String[] array = startTime.split(separator);
        if(array.length != 0)
            return array[0];
        return startTime;
    }
    
    
    private static String getDateStr(Calendar calendar) {
        return formatNumber(calendar.get(Calendar.MONTH) + 1) + "-" + formatNumber(calendar.get(Calendar.DAY_OF_MONTH)) + " " + formatNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + formatNumber(calendar.get(Calendar.MINUTE));
    }

    /**
     * Pads single digits with a leading zero, so 7 gives 07 and 12 stays 12; a negative value
     * gives an empty string.
     */
    private static String formatNumber(int target){
        if(target < 0) return "";

        String str = String.valueOf(target);;
        if(str.length() == 1)
            str = "0" + str;

        return str;
    }

}
