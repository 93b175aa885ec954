/*
 * Turns a remaining time in seconds into localized text. It splits the value into days, hours,
 * minutes and seconds, then picks a string resource according to which of those units are zero. A
 * negative time gives an empty string.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.course.R;

public class ExamBusinessUtil {
    public ExamBusinessUtil(){}

    public static String formatRemainTime(Context context, long remainTime) {
        String retStr = "";
        if (remainTime >= 0) {
            // Example: 90061 s gives seconds 90061 % 60 = 1, minutes 1501 % 60 = 1, hours 25 % 24
            // = 1 and days 1, which selects the day_hour_minute_second format.
            int mSecond = (int)(remainTime % 60);
            int mMinute = (int)(remainTime / 60 % 60);
            int mHour = (int)(remainTime / 3600 % 24);
            int mDay = (int)(remainTime / 86400);
            // Each branch chooses a string resource by which units are zero. Any combination not
            // listed falls back to a wider format that keeps every non-zero unit.
            if (mDay > 0 && mHour > 0 && mMinute > 0 && mSecond > 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_day_hour_minute_second), mDay, mHour, mMinute, mSecond);
            }
            else if (mDay == 0 && mHour > 0 && mMinute > 0 && mSecond > 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_hour_minute_second), mHour, mMinute, mSecond);
            }
            else if (mDay == 0 && mHour == 0 && mMinute > 0 && mSecond > 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_minute_second), mMinute, mSecond);
            }
            else if (mDay == 0 && mHour == 0 && mMinute == 0 && mSecond > 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_second), mSecond);
            }
            else if (mDay > 0 && mHour > 0 && mMinute > 0 && mSecond == 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_day_hour_minute), mDay, mHour, mMinute);
            }
            else if (mDay == 0 && mHour > 0 && mMinute > 0 && mSecond == 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_hour_minute), mHour, mMinute);
            }
            else if (mDay == 0 && mHour == 0 && mMinute > 0 && mSecond == 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_minute), mMinute);
            }
            else if (mDay > 0 && mHour > 0 && mMinute == 0 && mSecond == 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_day_hour), mDay, mHour);
            }
            else if (mDay > 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_day_hour_minute_second), mDay, mHour, mMinute, mSecond);
            }
            else if (mSecond > 0) {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_hour_minute_second), mHour, mMinute, mSecond);
            }
            else {
                retStr = String.format(context.getString(R.string.course_cs_remain_time_hour), mHour);
            }
        }
        return retStr;
    }
}
