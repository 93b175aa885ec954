/*
 * Converts ISO-style "yyyy-MM-dd'T'HH:mm:ss" strings into Dates and into "yyyy-MM-dd HH:mm:ss"
 * text. Input that cannot be parsed yields the current time rather than an error. Parsing uses one
 * lazily created static SimpleDateFormat.
 */
package com.nd.hy.ele.android.search.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static SimpleDateFormat simpleDateFormat;

    public static Date isoToDate(String dateString) {
        Date date;
        try {
            date = getIsoFormat().parse(dateString);
        } catch (Exception e) {
            // Covers both null and malformed strings, so transData(null) formats the current
            // moment.
            date = new Date();
        }
        return date;
    }

    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        return simpleDateFormat;
    }

    public static String transData(String str) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(isoToDate(str));
    }
}
