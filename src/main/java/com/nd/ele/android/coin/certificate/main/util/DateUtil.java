/*
 * Date-string helpers built on SimpleDateFormat, each creating a new formatter per call so no
 * formatter instance is shared. On a parse failure both print the stack trace instead of throwing.
 */
package com.nd.ele.android.coin.certificate.main.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 格式化日期
     * @param date  日期
     * @param formatStr 想要转换的格式
     * @return  string
     */
    public static String formatDate(String date, String formatStr) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        if (formatStr == null || formatStr.isEmpty()) {
            return date;
        }

        String strDate = null;
        final SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            final Date d = format.parse(date);
            strDate = format.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * 格式化日期
     * @param date  日期
     */
    public static long formatLong(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        long value = 0;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date d = sdf.parse(date);
            value = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }
}
