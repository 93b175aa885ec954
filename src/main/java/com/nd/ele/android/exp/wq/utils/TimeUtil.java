/*
 * Turns a collection timestamp string into a short label relative to a given current time. When
 * the two times are under 48 hours apart and fall on the same or consecutive calendar days, the
 * label is the localized "today" or "yesterday" string; otherwise it is the date part before the
 * "T".
 */
package com.nd.ele.android.exp.wq.utils;

import android.content.Context;

import com.nd.ele.android.exp.wq.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 时间格式化工具类
 */
public class TimeUtil {

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 相差不足48小时时返回【今天】或【昨天】，否则返回日期部分
     *
     * @param collectTimeStr 收藏时间
     * @param currentTime    当前时间
     */
    public static String formatTime(Context context, String collectTimeStr, long currentTime) {
        // The result stays null when the input is null or empty; a parsed time or current time
        // that is zero or negative gives an empty string instead.
        String str = null;
        if (collectTimeStr != null && !collectTimeStr.isEmpty()) {
            long endMills = DateUtil.formatLong(collectTimeStr);
            if (endMills > 0 && currentTime > 0) {
                long timeMills = currentTime - endMills;
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(currentTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(endMills);
                // 172800000 ms is 48 × 3600 × 1000, which is 48 hours; abs makes a future
                // timestamp count the same as a past one.
                if (Math.abs(timeMills) >= 172800000L) {//不少于48小时
                    str = getDate(collectTimeStr);
                } else {
                    int current = endCalendar.get(Calendar.DAY_OF_YEAR);
                    int end = calendar.get(Calendar.DAY_OF_YEAR);
                    // Day-of-year is compared in the default time zone, so a collection at 23:00
                    // and a current time of 01:00 give sub 1, "yesterday". Across New Year, 1
                    // minus 365 is neither 1 nor 0, so the date is shown; a future day gives -1
                    // and also shows the date.
                    int sub = current - end;
                    if (sub == 1) {
                        str = context.getString(R.string.ele_exp_wq_yesterday);
                    } else if (sub == 0) {
                        str = context.getString(R.string.ele_exp_wq_today);
                    } else {
                        str = getDate(collectTimeStr);
                    }
                }
            } else {
                str = "";
            }
        }
        return str;
    }

    /**
     * Returns the text before the first "T", so "yyyy-MM-ddTHH:mm:ss" gives "yyyy-MM-dd"; a string
     * without a "T" comes back whole.
     */
    private static String getDate(String endTimer) {
        if (endTimer == null) {
            return null;
        }
        String[] split = endTimer.split("T");
        if (split.length == 0) {
            return endTimer;
        }
        return split[0];
    }

    private static String getDateStr(Calendar endCalendar) {
        return new StringBuilder().append(formatNumber(endCalendar.get(Calendar.MONTH) + 1)).append("-")
                .append(formatNumber(endCalendar.get(Calendar.DAY_OF_MONTH))).append(" ")
                .append(formatNumber(endCalendar.get(Calendar.HOUR_OF_DAY))).append(":")
                .append(formatNumber(endCalendar.get(Calendar.MINUTE))).toString();
    }

    private static String formatNumber(int number) {
        if (number < 0) {
            return "";
        } else {
            String str = String.valueOf(number);
            if (str.length() == 1) {
                str = "0" + str;
            }
            return str;
        }
    }
}
