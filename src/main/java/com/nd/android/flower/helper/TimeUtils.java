/*
 * Gives the current time in Unix seconds and counts the calendar days between two Unix-second
 * instants, using the default time zone and locale's Calendar.
 */
package com.nd.android.flower.helper;

import java.util.Calendar;

/**
 * 时间：Unix 秒与相差的自然日
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** 当前时间，Unix 秒 */
    public static long getCurrentUnixTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** 两个 Unix 秒时刻相差的自然日数（按本地日历，end 早于 start 时为负） */
    public static int getDayDiff(long startUnixTime, long endUnixTime) {
        Calendar start = Calendar.getInstance();
        // The seconds are multiplied by a long 1000, so large timestamps don't overflow int.
        start.setTimeInMillis(startUnixTime * 1000L);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endUnixTime * 1000L);
        clearTime(start);
        clearTime(end);
        // Both ends are cut to local midnight first, so 23:00 on one day to 01:00 on the next
        // gives 1, while 01:00 to 23:00 on the same day gives 0.
        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
