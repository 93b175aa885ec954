/*
 * Computes calendar values from the device's current time, using the default time zone and locale.
 * It produces formatted days offset from today, week-day numbers, school-year bounds, and start
 * and end strings for this or last week and month. Every method starts from a fresh
 * Calendar.getInstance(), so no state is shared and results follow the clock. For offsets, a
 * positive num means past days and a negative num means future days. Format arguments are
 * SimpleDateFormat patterns.
 */
package com.nd.sdp.parentreport.today.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期—相关工具类
 * <p/>
 */
public class DateUtil
{
    /**
     * 获取今日日期
     *
     * @param format 日期格式
     * @return 今日日期
     */
    public static String getTodayData(String format)
    {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        String fmtDate = df.format(date);
        return fmtDate;
    }

    /**
     * 获取以前时间，num=1表示前一天，num=2表示前两天...，还可以是负数-1，-2...取未来天数
     *
     * @param num    偏移量
     * @param format 日期格式
     * @return 日期字符串
     */
    public static String getDate(int num, String format)
    {
        Calendar cal = Calendar.getInstance();
        // Subtracting num from DAY_OF_MONTH rolls over months and years as needed. So num=1 on the
        // first of a month gives the previous month's last day, and num=-1 gives tomorrow.
        cal.add(Calendar.DAY_OF_MONTH, -num);
        Date date = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        String fmtDate = df.format(date);
        return fmtDate;
    }

    /**
     * 获取日期标题，返回格式：yyyy年MM月dd日（非今年）或MM月dd日（今年）
     *
     * @param num 偏移量
     * @return 日期字符串
     */
    public static String getTitleDate(int num)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -num);
        Date date = cal.getTime();
        SimpleDateFormat df;
        // Only a year earlier than the current one gets the full pattern. For example, num=3 on
        // the second day of a year lands in the previous year and shows the year, while a later
        // year shows MM月dd日 like the current one.
        if (cal.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR))
        {//需要显示年，因为不是今年
            df = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        } else
        {//同年没必要显示年
            df = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        }
        String fmtDate = df.format(date);
        return fmtDate;
    }

    /**
     * 获取今日星期，返回值为整形，周日为0
     *
     * @return 今日星期
     */
    public static int getCurrentWeekDay()
    {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so subtracting one gives Sunday 0, Monday
        // 1 through Saturday 6.
        int wd = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (wd < 0)
        {
            wd = 0;
        }
        return wd;
    }

    /**
     * 获取以前的日期星期，返回值为整形，周日为7
     *
     * @param num 偏移量
     * @return 星期
     */
    public static int getWeekDayByNum(int num)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -num);
        Date date = cal.getTime();
        SimpleDateFormat df;
        // Starts as the shifted date, so if parsing fails the week day is still taken from it.
        Date zeroFromDate = date;
        try
        {
            df = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            // Formatting to a day-only pattern and parsing back drops the time of day, leaving
            // midnight of the same day.
            String currentTime = df.format(date);
            df = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            zeroFromDate = df.parse(currentTime);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        cal.setTime(zeroFromDate);
        // Uses the same zero-based shift as getCurrentWeekDay, but Sunday's 0 then becomes 7, so
        // Monday is 1 and Sunday is 7.
        int wd = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (wd < 0)
        {
            wd = 0;
        } else if (wd == 0)
        {
            wd = 7;
        }
        return wd;
    }

    /**
     * 获取一学年的起始时间
     *
     * @return 日期字符串
     */
    public static String getAllTermFromTime()
    {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so SEPTEMBER is 8 and January to August belong to the
        // school year that began the previous September. For example, March of year Y returns
        // (Y-1)0901, with the year concatenated into a yyyyMMdd string.
        int currMonth = cal.get(Calendar.MONTH);
        int currYear = cal.get(Calendar.YEAR);
        //9月1日开始为一个学年
        if (currMonth < Calendar.SEPTEMBER)
        {
            currYear -= 1;
        }
        String fromTime = currYear + "0901";
        return fromTime;
    }

    /**
     * 获取一学年的终止时间
     *
     * @return 日期字符串
     */
    public static String getAllTermToTime()
    {
        Calendar cal = Calendar.getInstance();
        // From September on, the school year ends next August. For example, October of year Y
        // gives (Y+1)0831, while March of Y gives Y0831.
        int currMonth = cal.get(Calendar.MONTH);
        int currYear = cal.get(Calendar.YEAR);
        //8月31日结束学年
        if (currMonth >= Calendar.SEPTEMBER)
        {
            currYear += 1;
        }
        String fromTime = currYear + "0831";
        return fromTime;
    }

    /**
     * 获取本周开始日期和结束日期
     *
     * @param format 日期格式
     * @return String[0]表示开始日期，String[1]表示结束日期
     */
    public static String[] getThisWeekDate(String format)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String[] dateArray = new String[2];
        Calendar cal = Calendar.getInstance();
        int d = 0;
        // Finds the offset back to Monday: 2 minus the day gives -2 on a Wednesday (4). Sunday
        // would give +1, so it is treated as the last day of the week and uses -6 instead.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        {
            d = -6;
        } else
        {
            d = 2 - cal.get(Calendar.DAY_OF_WEEK);
        }
        cal.add(Calendar.DAY_OF_WEEK, d);
        dateArray[0] = dateFormat.format(cal.getTime());
        //所在周结束日期
        cal.add(Calendar.DAY_OF_WEEK, 6);
        dateArray[1] = dateFormat.format(cal.getTime());
        return dateArray;
    }

    /**
     * 获取上周周开始日期和结束日期
     *
     * @param format 日期格式
     * @return String[0]表示开始日期，String[1]表示结束日期
     */
    public static String[] getLastWeekDate(String format)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String[] dateArray = new String[2];
        Calendar cal = Calendar.getInstance();
        // Weeks must start on Monday before the DAY_OF_WEEK sets below. That way setting SUNDAY
        // resolves to the Sunday after that Monday rather than the one before it.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Going back seven days lands somewhere in last week; the two sets then move to its Monday
        // and Sunday without leaving it.
        cal.add(Calendar.DAY_OF_MONTH, -7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//周一
        dateArray[0] = dateFormat.format(cal.getTime());
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);//周日
        dateArray[1] = dateFormat.format(cal.getTime());
        return dateArray;
    }

    /**
     * 获取本月日期和结束日期
     *
     * @param format 日期格式
     * @return String[0]表示开始日期，String[1]表示结束日期
     */
    public static String[] getThisMonthDate(String format)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String[] dateArray = new String[2];
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);//获取本月开始日期
        dateArray[0] = dateFormat.format(cal.getTime());
        // getActualMaximum gives this month's real length, 28 to 31, so the end date is right in
        // February and in leap years.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));//获取本月结束日期
        dateArray[1] = dateFormat.format(cal.getTime());
        return dateArray;
    }

    /**
     * 获取上个月日期和结束日期
     *
     * @param format 日期格式
     * @return String[0]表示开始日期，String[1]表示结束日期
     */
    public static String[] getLastMonthDate(String format)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String[] dateArray = new String[2];
        Calendar cal = Calendar.getInstance();
        // Moving back a month first, then to day 1, gives the previous month's first day; January
        // rolls back into December of the previous year.
        cal.add(Calendar.MONTH, -1);//上个月开始日期
        cal.set(Calendar.DAY_OF_MONTH, 1);
        dateArray[0] = dateFormat.format(cal.getTime());
        //得到这个月的开始日期，然后再提前一天得到上个月最后一天
        cal = Calendar.getInstance();
        // A fresh calendar drops the changes made for the start date. Day 1 of this month minus
        // one day is last month's last day, so its length never needs computing.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        dateArray[1] = dateFormat.format(cal.getTime());
        return dateArray;
    }
}
