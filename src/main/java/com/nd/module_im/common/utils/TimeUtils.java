package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nd.sdp.android.im.sdk._IMManager;

/**
 * Time texts of the IM screens: message times, time dividers, remaining transfer times.
 * Times are milliseconds unless said otherwise.
 */
public final class TimeUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long WEEK = 7 * DAY;
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1. Sunday is 1 there, so index 0 is Sunday.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the server's current time in milliseconds */
    public static long getCurServerTime() {
        long seconds = _IMManager.instance.getServerTime();
        // The server time is in seconds; 0 or less means it is not known, and the device clock is
        // used. Example: 1,500,000,000 s becomes 1,500,000,000,000 ms.
        return seconds > 0 ? seconds * 1000 : System.currentTimeMillis();
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String getTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The time of a message as the lists show it: the hour today, "昨天" yesterday, the week day
     * within a week, the date before that. withTime adds the hour to the older forms.
     */
    public static String getVTLastTime(long time, boolean withTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String hour = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        long startOfToday = startOfDay(now);
        // Times later than now also count as today and show only the hour.
        if (time >= startOfToday) {
            return hour;
        }
        String day;
        if (time >= startOfToday - DAY) {
            day = "昨天";
        } else if (time >= startOfToday - 6 * DAY) {
            day = WEEK_DAYS[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
        } else {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
        return withTime ? day + " " + hour : day;
    }

    /**
     * How long ago a message is, for the dividers of the chat list: {0, weeks}, {1, months} or
     * {2, years}; null when it is less than a week ago.
     */
    public static int[] getTimeDivider(long time, long now) {
        long diff = now - time;
        // This also returns null when time is after now, since diff is then negative.
        if (diff < WEEK) {
            return null;
        }
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(time);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(now);
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // A month counts only once its day of month is reached. Jan 31 to Feb 28 is 0 months, so
        // it shows as {0, 4} weeks.
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months >= 12) {
            // Whole 12-month blocks only: 23 months gives {2, 1}.
            return new int[]{2, months / 12};
        }
        if (months >= 1) {
            return new int[]{1, months};
        }
        // A week or more but under a month gives whole weeks: 20 days gives {0, 2}.
        return new int[]{0, (int) (diff / WEEK)};
    }

    /**
     * The remaining time of a transfer, "mm:ss" (or "h:mm:ss"), from the bytes done, the total and
     * the speed in bytes per second; "--:--" while the speed is unknown.
     */
    public static String getRemainTimeString(Context context, long completed, long total, float speed) {
        // No speed yet, or nothing left to transfer (completed at or past total).
        if (speed <= 0 || total <= completed) {
            return "--:--";
        }
        // Rounded up so a last fraction of a second shows as 00:01. Example: 1,500 bytes left at
        // 1,000 B/s gives 2 s, "00:02".
        long seconds = (long) Math.ceil((total - completed) / speed);
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // Hours appear only from one hour on and are not padded: 3,725 s gives "1:02:05".
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    private static long startOfDay(Calendar calendar) {
        // Cloned so the caller's calendar keeps its time.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
