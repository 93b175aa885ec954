/*
 * Converts between Date and three fixed string patterns: UTC timestamps with a literal Z,
 * yyyy-MM-dd and yyyy/MM/dd. Each SimpleDateFormat is created on first use, kept in a static field
 * and reused by every later call. The two parse methods return the current time instead of
 * throwing when the text cannot be parsed.
 */
package com.nd.hy.android.enroll.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    private static SimpleDateFormat isoDateFormat;
    private static SimpleDateFormat simpleDateFormat;
    private static SimpleDateFormat simpleDateFormat2;

    /**
     * Parses in the device's default time zone, so a day string gives local midnight of that day.
     * Null or unparsable input gives the current time.
     */
    public static Date simpToDate(String timestamp) {
        Date date;
        try {
            date = getSimpleDateFormat().parse(timestamp);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    /**
     * The input needs a literal Z right after the seconds, so fractional seconds make the parse
     * fail and the current time is returned.
     */
    public static Date isoToDate(String timestamp) {
        Date date;
        try {
            date = getIsoFormat().parse(timestamp);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            // 'Z' is a literal, not a zone, so the format's time zone is set to UTC explicitly
            // to match it.
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return isoDateFormat;
    }

    private static SimpleDateFormat getSimpleDateFormat() {
        if (simpleDateFormat == null) {
            // Uses the default time zone, unlike the UTC timestamp format, so both parsing and
            // formatting follow the device's local day.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return simpleDateFormat;
    }

    private static SimpleDateFormat getSimpleDateFormat2() {
        if (simpleDateFormat2 == null) {
            simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
        }
        return simpleDateFormat2;
    }

    /**
     * Formats in UTC with a literal Z, so the result goes back through isoToDate to the same
     * second; milliseconds are dropped.
     */
    public static String timeToIsoStr(Date date) {
        String localTimeStr = getIsoFormat().format(date);
        return localTimeStr;
    }

    public static String timeToSimpleStr(Date date) {
        String localTimeStr = getSimpleDateFormat().format(date);
        return localTimeStr;
    }

    public static String timeToSimpleStr2(Date date) {
        String localTimeStr = getSimpleDateFormat2().format(date);
        return localTimeStr;
    }

}
