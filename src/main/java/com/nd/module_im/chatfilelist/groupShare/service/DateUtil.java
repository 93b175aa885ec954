/*
 * Converts server timestamp strings in DATE_PATTERN form into epoch milliseconds, parsing with the
 * device's default locale.
 */
package com.nd.module_im.chatfilelist.groupShare.service;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换类
 */

public class DateUtil {

    /**
     * The 'Z' pattern letter expects an offset such as +0800, with no colon. Server times in the
     * "+08:00" form would fail to parse.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * The constructor sets no state; its branch never runs because Boolean.FALSE unboxes to false,
     * and it only references Hack.
     */
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns epoch milliseconds. Empty, null or unparsable input gives 0, and parse errors are
     * only printed, never thrown.
     */
    public static long parseTime(String time) {
        // 0 doubles as the failure value, so a caller cannot tell an unparsable string from the
        // epoch itself.
        long timeLong = 0;

        // TextUtils.isEmpty covers both null and "", so neither reaches the formatter.
        if (!TextUtils.isEmpty(time)) {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            try {
                // DateFormat.parse(String) reads from the start and does not require the whole
                // string to be used, so extra text after the offset does not cause a failure.
                Date date = format.parse(time);
                timeLong = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeLong;
    }

}
