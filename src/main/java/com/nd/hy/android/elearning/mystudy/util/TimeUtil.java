/*
 * Parses date strings in the form yyyy-MM-ddTHH:mm:ss and reformats them for display. isoToDate
 * shares one lazily built parser and falls back to the current time. As a result, transData and
 * formatDataToYmd show the current time instead of failing on text that cannot be parsed.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间帮助类
 */
public class TimeUtil {

    private static SimpleDateFormat simpleDateFormat;//简单日期时间格式

    /**
     * 类型转换ISOData->data，解析失败时返回当前时间
     */
    public static Date isoToDate(String isoStr) {
        Date date = null;
        try {
            SimpleDateFormat sdf = getIsoFormat();
            // The pattern has no zone, so the text is read in the default time zone; parse reads
            // from the start of the string, so text after the seconds, such as fractions or an
            // offset, is ignored.
            date = sdf.parse(isoStr);
        } catch (Exception e) {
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

    /**
     * 类型转换ISO时间 到 时间
     * 如：2014-12-04T00:14:51 ->2014-12-04 00:14:51
     */
    public static String transData(String isoStr) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(isoToDate(isoStr));
    }

    /**
     * 时间格式转换 如：2014-12-04T00:14:51 --> 2014-12-04
     */
    @SuppressWarnings("unused")
    public static String formatDataToYmd(String strDate) {
        String str = "";
        // Null or empty input returns "" rather than today's date; other text that cannot be
        // parsed still yields the current date.
        if (!TextUtils.isEmpty(strDate)) {
            Date date = isoToDate(strDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            str = sdf.format(date);
        }
        return str;
    }
}
