package com.nd.sdp.android.learning.card.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Tried in order, and the first that parses wins. parse accepts a matching prefix and ignores
     * the rest, so longer forms must come before their shorter prefixes. Z takes offsets such as
     * +0800.
     */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    public TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Server time such as "2017-03-05T08:30:00.000+0800" or "2017-03-05 08:30:00" as
     * "2017-03-05 08:30" in the device's time zone. Text that matches no known form is returned as
     * it is; null or empty gives "".
     */
    public static String formatToYMDHM(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Forms without an offset are read in the device's default time zone.
        Date date = parse(time.trim());
        if (date == null) {
            // Returns the untrimmed input.
            return time;
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        for (String pattern : INPUT_PATTERNS) {
            // Locale.US keeps parsing independent of the device locale. Non-lenient parsing
            // rejects out-of-range fields such as month 13.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(time);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
