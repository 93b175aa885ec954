package com.nd.hy.android.course.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's time strings (e.g. 2016-05-20T10:20:30.000+0800) for display.
 */
public final class DateUtil {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private DateUtil() {
    }

    /**
     * @return the time as yyyy-MM-dd HH:mm in the device's time zone
     * @throws ParseException when the text is not a server time
     */
    public static String getYyyyMmDdHhMm(String serverTime) throws ParseException {
        // A new formatter is made per call because SimpleDateFormat keeps state between calls. Z
        // accepts offsets like +0800.
        Date date = new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(serverTime);
        // The output uses the device's time zone, so 2016-05-20T10:20:30.000+0800 shows as
        // 2016-05-20 02:20 on a UTC device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
