package com.nd.ele.collection.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the service's time strings, e.g. 2017-03-01T10:20:30.000+0800.
 */
public class DateUtil {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the time in milliseconds, or 0 for an empty or unreadable string
     */
    public static long formatLong(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            // A new formatter on every call, since SimpleDateFormat is not thread-safe. Text
            // without milliseconds, e.g. 2017-03-01T10:20:30+0800, fails to parse and gives 0.
            Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(date);
            return d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
