/*
 * Date helpers for the homework screens: a fixed list of date-range type keys with their list
 * positions, parsing and formatting through a SimpleDateFormat the caller passes in, calendar-day
 * checks against the device clock, and Chinese text for durations. getDateTypeList and
 * getDateTypePosition share a static list and map that are filled on first use and never cleared.
 * isToday and isYesterday parse with stringToDate and then compare through isSameDate. The Date
 * overload of getTimeDescription reduces to the millisecond overload.
 */
package com.nd.android.homework.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DateUtils {
    public static final String DATE_TYPE_TODAY = "today";
    public static final String DATE_TYPE_THIS_WEEK = "this_week";
    public static final String DATE_TYPE_LAST_WEEK = "last_week";
    public static final String DATE_TYPE_THIS_MONTH = "this_month";
    public static final String DATE_TYPE_LAST_MONTH = "last_month";
    public static final String DATE_TYPE_ALL = "all";

    /**
     * 普通格式
     */
    public static SimpleDateFormat NOW_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Same date pattern as NOW_DATE plus hours and minutes on a 24-hour clock.
     */
    public static SimpleDateFormat NOW_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 网络时间戳
     */
    public static SimpleDateFormat TIME_STAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static List<String> mDateTypeList = new ArrayList<>();
    private static HashMap<String, Integer> mDateTypeMap = new HashMap<>();

    /**
     * Fills the list only on a call that finds it empty, in the order today, this week, last week,
     * this month, last month, all; that order defines the positions getDateTypePosition returns.
     * The live list is returned, so a caller that adds or removes entries also shifts later
     * positions.
     */
    public static List<String> getDateTypeList() {
        if (mDateTypeList.size() == 0) {
            mDateTypeList.add(DATE_TYPE_TODAY);
            mDateTypeList.add(DATE_TYPE_THIS_WEEK);
            mDateTypeList.add(DATE_TYPE_LAST_WEEK);
            mDateTypeList.add(DATE_TYPE_THIS_MONTH);
            mDateTypeList.add(DATE_TYPE_LAST_MONTH);
            mDateTypeList.add(DATE_TYPE_ALL);
        }
        return mDateTypeList;
    }

    public static int getDateTypePosition(String dateType) {
        // Builds the key-to-index map on the first call. It uses the list if getDateTypeList
        // already filled it, and otherwise a fixed table in the same order, so "last_week" maps to
        // 2 either way. Once filled, the map is not rebuilt.
        if (0 == mDateTypeMap.size()) {
            if (mDateTypeList != null && mDateTypeList.size() > 0) {
                for (int i = 0; i < mDateTypeList.size(); i++) {
                    mDateTypeMap.put(mDateTypeList.get(i), i);
                }
            } else {
                mDateTypeMap.put(DateUtils.DATE_TYPE_TODAY, 0);
                mDateTypeMap.put(DateUtils.DATE_TYPE_THIS_WEEK, 1);
                mDateTypeMap.put(DateUtils.DATE_TYPE_LAST_WEEK, 2);
                mDateTypeMap.put(DateUtils.DATE_TYPE_THIS_MONTH, 3);
                mDateTypeMap.put(DateUtils.DATE_TYPE_LAST_MONTH, 4);
                mDateTypeMap.put(DateUtils.DATE_TYPE_ALL, 5);
            }
        }
        // An unknown or null key gets null from the map, and unboxing that to int throws
        // NullPointerException.
        return mDateTypeMap.get(dateType);
    }

    public static String getDateDescr() {
        return "";
    }

    /**
     * 是否今天
     */
    public static boolean isToday(String date, SimpleDateFormat sdf) {

        // stringToDate yields null when the text does not match the pattern.
        Date d = stringToDate(date, sdf);
        Date now = new Date();
        return isSameDate(d, now);
    }

    /**
     * 是否昨天
     */
    public static boolean isYesterday(String date, SimpleDateFormat sdf) {

        Date d = stringToDate(date, sdf);

        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls the month and year, so on the first of a month this gives the last
        // day of the previous month.
        cal.add(Calendar.DATE, -1);

        Date yesterday = cal.getTime();

        return isSameDate(d, yesterday);
    }

    /**
     * 日期是否相同
     */
    public static boolean isSameDate(Date d1, Date d2) {

        // Both calendars use the default time zone and ignore the time of day, so two instants
        // hours apart on the same local day compare equal.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2
                .get(Calendar.YEAR);
        boolean isSameMonth = isSameYear
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    /**
     * String 时间/日期 转 Date
     */
    public static Date stringToDate(String date, SimpleDateFormat type) {

        Date d = null;
        try {
            // On ParseException the stack trace is printed and null is returned, so callers must
            // handle null.
            d = type.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Date日期 转 String
     */
    public static String getDateString(Date date, SimpleDateFormat sdf) {

        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * 获取时间差描述
     *
     * @param small          较小时间
     * @param big            较大时间
     * @param withoutSeconds 是否显示秒
     * @return 时间描述
     */
    public static String getTimeDescription(Date small, Date big, boolean withoutSeconds) {
        long millisecond = big.getTime() - small.getTime();
        return getTimeDescription(millisecond, withoutSeconds);
    }

    /**
     * 获取时间差描述
     *
     * @param millisecond    毫秒
     * @param withoutSeconds 是否显示秒
     * @return 时间描述
     */
    public static String getTimeDescription(long millisecond, boolean withoutSeconds) {
        // Takes whole days first, then the hours, minutes and seconds left after subtracting the
        // larger units. Example: 90061000 ms gives day 1, hour 25-24=1, min 1501-1440-60=1 and snd
        // 90061-86400-3600-60=1, so the text is "1天1时1分", plus "1秒" when seconds are enabled.
        // Units equal to zero are skipped, so zero or negative input gives "".
        long day = millisecond / 86400000;
        long hour = millisecond / 3600000 - day * 24;
        long min = millisecond / 60000 - day * 24 * 60 - hour * 60;
        long snd = millisecond / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour > 0) {
            sb.append(hour).append("时");
        }
        if (min > 0) {
            sb.append(min).append("分");
        }
        // Seconds are appended only when withoutSeconds is true.
        if (withoutSeconds) {
            if (snd > 0) {
                sb.append(snd).append("秒");
            }
        }
        return sb.toString();
    }

    /**
     * 将秒转换为时:分:秒
     */
    public static String getTimeDescriptionHMS(int timeInSecond) {
        // Example: 3725 seconds gives hour 1, minute (3725-3600)/60=2 and second 5, formatted
        // "01:02:05". The "00" pattern pads to two digits but does not truncate, so 360000 seconds
        // gives "100:00:00".
        int timeInHour = timeInSecond / 60 / 60;
        int timeInMinute = (timeInSecond - timeInHour * 60 * 60) / 60;
        int timeInSecondFormat = (timeInSecond - timeInHour * 60 * 60) - timeInMinute * 60;

        DecimalFormat decimalFormat = new DecimalFormat("00");
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(decimalFormat.format(timeInHour)).append(":")//时
                .append(decimalFormat.format(timeInMinute)).append(":")//分
                .append(decimalFormat.format(timeInSecondFormat));//秒
        return stringBuffer.toString();
    }


}
