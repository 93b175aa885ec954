/*
 * Parses server timestamps into epoch milliseconds, folding every failure into 0.
 */
package com.nd.hy.e.train.certification.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端时间格式（如 2016-05-20T10:20:30.000+0800）与毫秒时间的转换
 */
public final class DateUtil {

    /**
     * Z takes an offset like +0800, so 2016-05-20T10:20:30.000+0800 gives the instant 02:20:30
     * UTC.
     */
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private DateUtil() {
    }

    /**
     * @return 毫秒时间；为空或无法解析时为 0
     */
    public static long formatLong(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // threads.
            Date d = new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(date);
            return d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
