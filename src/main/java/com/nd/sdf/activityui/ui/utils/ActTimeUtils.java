/*
 * Computes the millisecond range of the day, week, month or year that contains a given time, using
 * the default time zone and locale. The time is parsed, cut back to midnight and moved to the
 * start of its period. The end is the next period's start minus one millisecond.
 */
package com.nd.sdf.activityui.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间段：某个时刻所在的日、周、月、年的起止毫秒
 */
public final class ActTimeUtils {

    private ActTimeUtils() {
    }

    /**
     * @param fullTime "yyyy-MM-dd HH:mm:ss" 的时刻
     * @param unit     "day"、"week"、"month" 或 "year"
     * @return {起, 止}（止为下一段开始前 1 毫秒）
     */
    public static long[] getBeginEndTimestamp(String fullTime, String unit) {
        Calendar begin = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(fullTime);
            begin.setTime(date);
        } catch (ParseException | NullPointerException e) {
            begin.setTimeInMillis(System.currentTimeMillis());
        }
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        // The clone is taken after truncation, so the day branch only has to add one day to
        // midnight.
        Calendar end = (Calendar) begin.clone();
        if ("week".equals(unit)) {
            // The week start follows the default locale's first day of week, so the same time can
            // give different ranges in different locales.
            begin.set(Calendar.DAY_OF_WEEK, begin.getFirstDayOfWeek());
            end.setTimeInMillis(begin.getTimeInMillis());
            end.add(Calendar.WEEK_OF_YEAR, 1);
        } else if ("month".equals(unit)) {
            begin.set(Calendar.DAY_OF_MONTH, 1);
            end.setTimeInMillis(begin.getTimeInMillis());
            end.add(Calendar.MONTH, 1);
        } else if ("year".equals(unit)) {
            begin.set(Calendar.DAY_OF_YEAR, 1);
            end.setTimeInMillis(begin.getTimeInMillis());
            end.add(Calendar.YEAR, 1);
        } else {
            // Any other unit, including null, gives the single day.
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Example: for a time in a 30-day month, the month range ends at 23:59:59.999 on the 30th.
        return new long[]{begin.getTimeInMillis(), end.getTimeInMillis() - 1};
    }
}
