/*
 * Converts between date strings and Date values, formats timestamps and durations, and extracts a
 * year, on top of the inherited DateUtil helpers.
 */
package com.nd.sdf.activityui.ui.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActDateTimeUtils extends DateUtil {

    public ActDateTimeUtils() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public static String getTimeFromISO(String pDate) {
        if (pDate == null) {
            return "";
        }
        SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing with a ParsePosition returns null instead of throwing on bad input, and it stops
        // after the date, so a trailing time part is ignored.
        Date date = yyyymmdd.parse(pDate, new ParsePosition(0));
        return getDateString(date, yyyymmdd);
    }

    /**
     * Returns null for empty input or for text that does not begin with a yyyy-MM-dd date.
     */
    public static Date getDateFromISO(String pDate) {
        if (TextUtils.isEmpty(pDate)) {
            return null;
        }
        SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
        return yyyymmdd.parse(pDate, new ParsePosition(0));
    }

    public static Date getDateFromString(String pDate, String pFormat) {
        if (TextUtils.isEmpty(pDate)) {
            return null;
        }
        // Same lenient parsing as above, but with the caller's pattern; text that does not match
        // yields null.
        SimpleDateFormat yyyymmdd = new SimpleDateFormat(pFormat);
        return yyyymmdd.parse(pDate, new ParsePosition(0));
    }

    public static String getFullTime(long date) {
        CharSequence val = DateFormat.format("yyyy-MM-dd k:mm:ss", new Date(date));
        return val.toString();
    }

    public static String getDurationHour(long duration) {
        // Floating-point division keeps the fraction, e.g. 5,400,000 ms gives
        // 1.5 and prints "1.5时".
        float result = (duration / 1000f / 3600);
        // '##.0' always prints one decimal but no leading zero: 1,800,000 ms gives 0.5 and prints
        // '.5时'.
        String strDuration = (new DecimalFormat("##.0")).format(result);
        return strDuration + "时";
    }

    /**
     * 根据时间戳获得年份
     *
     * @param pFullTime 时间戳
     * @return 年份
     */
    public static int getYear(long pFullTime) {
        // Takes the first four characters of the date string in the default time zone, so it
        // relies on a four-digit year.
        String year = getFullTime(pFullTime).substring(0, 4);
        return Integer.valueOf(year);
    }
}
