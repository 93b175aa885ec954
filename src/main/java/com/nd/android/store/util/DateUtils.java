/*
 * Turns millisecond timestamps into text, either in a date pattern or as a relative age built from
 * the store's string resources. formatRelativeTime picks a bucket from the gap between the device
 * clock and the timestamp. For gaps of a day or more it hands the value to formatTime with the
 * default pattern.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.smartcan.core.restful.LogHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * Uses the default pattern, so a non-positive timestamp yields an empty string.
     */
    public static String formatTime(long date) {

        return formatTime(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Throws NullPointerException on a null date, since there is no null check before getTime().
     */
    public static String formatTime(Date date) {
        return formatTime(date.getTime(), "yyyy-MM-dd HH:mm");
    }

    /**
     * 按指定格式格式化时间戳，时间戳非正数或格式化出错时返回空串。
     *
     * @param date    时间戳
     * @param pattern 日期格式，为空时使用 yyyy-MM-dd HH:mm
     * @return 格式化后的字符串
     */
    public static String formatTime(long date, String pattern) {
        String strFormatTime;

        // Zero counts as invalid here, unlike formatRelativeTime, which only rejects negative
        // values.
        if (date <= 0) {
            LogHandler.w(TAG, "传入的时间戳参数为非正数,返回空字符串!");
            strFormatTime = "";
        } else {
            // A bad pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
            // which the catch below turns into an empty string.
            try {
                // A new formatter is built on every call, so no SimpleDateFormat instance is
                // shared between threads.
                SimpleDateFormat format = TextUtils.isEmpty(pattern) ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) : new SimpleDateFormat(pattern, Locale.getDefault());
                // The text uses the default locale and, as SimpleDateFormat does by default, the
                // device time zone.
                strFormatTime = format.format(new Date(date));
            } catch (Exception e) {
                LogHandler.e(TAG, "时间戳转换出错，原因：" + "e = " + e.getLocalizedMessage());
                strFormatTime = "";
            }
        }

        return strFormatTime;
    }


    public static String formatRelativeTime(Context context, long date) {
        String result;

        // Zero is accepted, and since it is far in the past it falls through to the absolute-date
        // branch.
        if (date < 0) {
            // A negative timestamp gives an empty string without reading the clock.
            result = "";
        } else {
            Calendar now = Calendar.getInstance();
            Calendar comp = Calendar.getInstance();
            comp.setTimeInMillis(date);
            StringBuilder sb = new StringBuilder();
            // Any timestamp later than the device clock is shown as "from the future" rather than
            // as a negative age.
            if (comp.after(now)) {
                sb.append(context.getResources().getString(R.string.store_from_future));

            } else if ((now.getTimeInMillis() - comp.getTimeInMillis()) / (24 * 60 * 60 * 1000) == 0) {
                // The day test above divides the millisecond gap by 86400000, so it counts elapsed
                // time rather than calendar days: 23:00 yesterday against 08:00 today is a 9-hour
                // gap and lands here.
                long duration = Math.max(0, (now.getTimeInMillis() - comp.getTimeInMillis()) / 1000);
                // Anything under a minute is shown as the one-minute bucket instead of a seconds
                // count.
                if (duration < 60) {
                    sb.append(context.getResources().getString(R.string.store_minutes_inner, 1));
                    return sb.toString();
                } else if (duration < 60 * 60) {
                    // Example: 3700 seconds of difference is not under 3600, so it goes to the
                    // hours branch; 125 seconds gives "2" minutes.
                    sb.append(duration / 60).append(context.getResources().getString(R.string.store_minutes_before));
                    return sb.toString();
                } else if (duration < 60 * 60 * 24) {
                    // For example, 3700 seconds gives 3700 / 3600 = 1. Because the day test
                    // already keeps the gap under one day, one of these three branches always
                    // returns.
                    sb.append(duration / (60 * 60)).append(context.getResources().getString(R.string.store_hours_before));
                    return sb.toString();
                }
            } else {
                // Older than one day, so the absolute format yyyy-MM-dd HH:mm is shown.
                sb.append(formatTime(date));
            }
            // Only the future and older-than-a-day cases reach here, since the under-a-day
            // branches return directly.
            result = sb.toString();
        }

        return result;
    }
}
