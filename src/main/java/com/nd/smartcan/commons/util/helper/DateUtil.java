package com.nd.smartcan.commons.util.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtil {
    /** yyyy-MM-dd */
    public static final SimpleDateFormat NOW_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /** yyyy-MM-dd HH:mm:ss */
    public static final SimpleDateFormat NOW_TIME_SEC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /** yyyy-MM-dd HH:mm */
    public static final SimpleDateFormat NOW_TIME_MIN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /** yyyyMMddHHmmss, for names of files */
    public static final SimpleDateFormat STR_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Protected so the class can be extended; all members are static.
     */
    protected DateUtil() {
    }

    /**
     * The current time in the given format.
     */
    public static String getDateString(SimpleDateFormat format) {
        return getDateString(new Date(), format);
    }

    /**
     * The date in the given format; "" for a null date.
     */
    public static String getDateString(Date date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return "";
        }
        // SimpleDateFormat keeps state while formatting, so the shared formats are locked. Other
        // code using them directly must lock the same object.
        synchronized (format) {
            return format.format(date);
        }
    }

    public static String getDateStringFromMillisecond(long millis, SimpleDateFormat format) {
        return getDateString(new Date(millis), format);
    }

    public static String getDateFormatString(long millis, String pattern) {
        // A new format is made per call, so no lock is needed; a bad pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getTime() {
        return getDateString(NOW_TIME_SEC);
    }

    /**
     * Parses the leading part of the text that matches the format (text after it, such as the
     * time part of an ISO date, is ignored); null when it does not match.
     */
    public static Date stringToDate(String text, SimpleDateFormat format) {
        if (text == null || format == null) {
            return null;
        }
        try {
            // This is the same lock as for formatting. The formats are lenient, so out-of-range
            // fields roll over instead of failing.
            synchronized (format) {
                return format.parse(text);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseToDate(String text, String pattern) {
        return stringToDate(text, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    /**
     * Re-formats a date text with the format, e.g. an ISO time as yyyy-MM-dd; the text itself
     * when it cannot be parsed.
     */
    public static String getStringToDateStr(String text, SimpleDateFormat format) {
        Date date = stringToDate(text, format);
        return date == null ? text : getDateString(date, format);
    }

    /**
     * 00:00:00.000 of the first day of the date's month.
     */
    public static Date getFirstDateOfMonth(Date date) {
        // Uses the default time zone and locale; a null date throws.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 23:59:59.999 of the last day of the date's month.
     */
    public static Date getLastDateOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum gives 28, 29, 30 or 31 for that month and year, leap years included.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }
}
