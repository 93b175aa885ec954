/*
 * Formats dates as strings in the default locale, either in the fixed activity-time pattern or in
 * a pattern the caller supplies.
 */
package com.nd.sdf.activityui.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class ActDateFormatUtil {
    private ActDateFormatUtil() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * 返回活动时间的格式 yyyy-MM-dd HH:mm
     *
     * @param pDate 时间
     * @return 返回yyyy-MM-dd HH:mm格式的时间，时间为空时返回空字符串
     */
    public static String formatActTime(Date pDate) {
        if (pDate == null) {
            return "";
        }
        String template = "yyyy-MM-dd HH:mm";
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and
        // cannot be shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
        return sdf.format(pDate);
    }

    /**
     * 按指定格式格式化日期
     */
    public static String formatDateTime(Date pDate, String pTemplate) {
        // Unlike formatActTime, pDate is not checked for null here.
        SimpleDateFormat sdf = new SimpleDateFormat(pTemplate, Locale.getDefault());
        return sdf.format(pDate);
    }
}
