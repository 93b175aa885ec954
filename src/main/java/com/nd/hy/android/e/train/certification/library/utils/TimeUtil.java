/*
 * Converts between Date, Calendar, epoch millis and text with SimpleDateFormat, mostly in the
 * device's default zone and locale. It also parses server timestamps of the form
 * "/Date(millis...)/". Other helpers build an unpadded current-date string, minute:second
 * durations and Chinese weekday names. Every method creates its own formatter, so no state is
 * shared between them.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间辅助类
 */
public class TimeUtil {
    public static final String sdfYMD = "yyyy-MM-dd";
    public static final String sdfHM = "HH:mm";
    public static final String sdfMD1 = "MM月dd日";
    public static final String sdfMD = "MM-dd";
    public static final String sdfMDHM = "MM-dd HH:mm";
    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";
    public static final String sdfYMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Digits are not pattern letters, so this pattern prints the date followed by a literal
     * midnight time.
     */
    public static final String sdfYMDHMS1 = "yyyy-MM-dd 00:00:00";
    public static final String sdfYMDHMSS = "yyyy-MM-dd HH:mm:ss SSS";

    /**
     * The Chinese prefixes are not pattern letters, so they print as they are before the hour and
     * minute.
     */
    private static final String sdfBeforeYesterday = "前天HH:mm";
    private static final String sdfYesterday = "昨天HH:mm";
    private static final String sdfToday = "今天HH:mm";
    /**
     * Seconds in a day: 60 × 60 × 24 = 86400.
     */
    private static final long DATETIME = 60L * 60L * 24L;

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析日期
     */
    public static String parseDate(Calendar calendar, String format) {
        if (calendar == null) {
            return null;
        }
        if (TextUtils.isEmpty(format)) {
            // The Calendar overload defaults to the millisecond pattern and always passes a
            // non-empty format on, so the Date overload's minute default never applies here.
            format = sdfYMDHMSS;
        }
        return parseDate(calendar.getTime(), format);
    }

    public static String parseDate(Date time, String format) {
        if (time == null) {
            return null;
        }
        if (TextUtils.isEmpty(format)) {
            format = sdfYMDHM;
        }
        // Formats in the device's default zone and locale.
        return new SimpleDateFormat(format).format(time);
    }

    public static Date parseDate(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        Date result = null;
        if (TextUtils.isEmpty(format)) {
            format = sdfYMDHMSS;
        }
        try {
            // Text that does not match yields null after the stack trace is printed. parse reads
            // only a matching prefix, so trailing text after the pattern is ignored.
            result = new SimpleDateFormat(format).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取客户端系统日期
     *
     * @return 格式:年-月-日-时:分:秒（不补零）
     */
    public static String getCurDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar months are zero-based, hence the +1. Fields are not padded, so 9:05:03 prints
        // as 9:5:3.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + "-"
                + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    }

    /**
     * 解析服务器时间
     */
    public static Date parseServerTime(String str) {
        if (TextUtils.isEmpty(str)) {
            // Empty input means the current time rather than null.
            return new Date();
        }
        // Expects text like "/Date(1500000000000+0800)/"; the digits after "(", up to any offset
        // or ")", are the epoch millis. Input without "(" throws.
        String[] b = str.split("\\(");
        String[] c = b[1].split("(?<=\\d)\\D");
        long time = 0;
        try {
            // If the digits don't parse, time stays 0 and the result is the epoch instant.
            time = Long.parseLong(c[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return (new Date(time));
    }

    /**
     * parseServerMill
     */
    public static long parseServerMill(String str) {
        long time = 0;
        if (TextUtils.isEmpty(str)) {
            // Empty input gives 0. Otherwise this parses like parseServerTime but returns the raw
            // millis.
            return time;
        }
        String[] b = str.split("\\(");
        String[] c = b[1].split("(?<=\\d)\\D");

        try {
            time = Long.parseLong(c[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * getRaceTime
     */
    public static String getRaceTime(String str, String formatType) {
        Date date = parseServerTime(str);
        String result;
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        // Fixed to GMT+8, so the output does not depend on the device zone. The pattern comes
        // straight from the caller.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        result = format.format(date);
        return result;
    }

    /**
     * 时间格式化 HH:mm
     */
    public static String getTimeShort(Date date) {
        // Uses the device's default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Long类型转换为String类型
     *
     * @param currentTime 要转换的long类型的时间
     * @param formatType  要转换的时间格式
     * @return String类型的时间
     * @throws ParseException 解析失败时
     */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        // Because longToDate round-trips through text, fields the pattern omits are lost: with
        // "yyyy-MM-dd" the time becomes midnight in the default zone.
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        return dateToString(date, formatType);
    }

    /**
     * long 转为 Date
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        // Formatting and then parsing truncates the time to the pattern's precision. A pattern
        // that cannot parse its own output throws ParseException.
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        return stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
    }

    /**
     * Date 转为字符串
     */
    public static String dateToString(Date data, String formatType) {
        // A null date gives an empty string instead of throwing.
        return data != null ? new SimpleDateFormat(formatType).format(data) : "";
    }

    /**
     * 将字符串转为时间
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }


    /**
     * 将毫秒数转换为 mm:ss 格式
     */
    public static String convertLongToString(long time) {
        // Example: 125000 ms is 125 s and 2 min, giving "02:05". Under a minute shows "00:ss", and
        // 100 or more minutes print three digits.
        long second = time / 1000;
        long minute = second / 60;
        StringBuffer buffer = new StringBuffer();
        if (minute > 0) {
            if (minute <= 9) {
                buffer.append("0");
            }
            buffer.append(minute);
            second -= minute * 60;
        } else {
            buffer.append("00");
        }
        buffer.append(":");
        if (second <= 9) {
            buffer.append("0");
        }
        buffer.append(second);
        return buffer.toString();
    }


    /**
     * 长整型转时间
     */
    public static String longConvertString(long time, String formatType) {
        new SimpleDateFormat(formatType);
        Date date = new Date(time);
        // Delegates to parseDate, so an empty pattern falls back to yyyy-MM-dd HH:mm.
        return parseDate(date, formatType);
    }

    public static String getWeek(long date) {
        String pTime = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(date);
        // Formatting to the day and parsing back sets the calendar to midnight of that day in the
        // default zone. A parse failure leaves it at the current time.
        pTime = format.format(curDate);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = null;
        // Calendar numbers the days from Sunday as 1 to Saturday as 7; any other value would leave
        // the result null.
        int num = c.get(Calendar.DAY_OF_WEEK);
        switch (num) {
            case 1:
                week = "星期天";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }
}
