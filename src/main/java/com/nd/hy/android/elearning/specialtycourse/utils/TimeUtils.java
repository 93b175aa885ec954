/*
 * Turns an ISO 8601 style timestamp string into a plain year-month-day string. formatDateToYmd
 * returns an empty string for null or empty input. Otherwise it passes the text to isToDate, which
 * parses it with a fresh pattern and falls back to the current moment when parsing fails, and then
 * reformats the resulting Date.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static SimpleDateFormat simpleDateFormat;

    public TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** iso8601 format */
    private static SimpleDateFormat getIsoFormat() {
        // A new formatter is built on each call, so no parser state is shared between calls or
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }

    /** format time to yyyy-MM-dd */
    public static String formatDateToYmd(String strDate) {
        String result = "";
        if (!TextUtils.isEmpty(strDate)) {
            Date date = isToDate(strDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            result = sdf.format(date);
        }

        return result;
    }

    private static Date isToDate(String strDate) {
        Date date;
        try {
            date = getIsoFormat().parse(strDate);
        } catch (ParseException e) {
            date = new Date();
        }
        return date;
    }

}
