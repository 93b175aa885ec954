/*
 * Converts between server time strings in the yyyy-MM-dd'T'HH:mm:ss.SSSZ pattern, millisecond
 * timestamps and display strings. The ISO formatter and the getTimeStr formatter are static,
 * created on first use and then reused by every later call. The other formatters are built on each
 * call.
 */
package com.nd.hy.android.ele.exam.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static SimpleDateFormat simpleDateFormat;
    private static SimpleDateFormat timeStrFormat;

	/**
	 * 将ISO格式的时间字符串转成Date，解析失败时返回当前时间
	 * 
	 * @param isoStr
	 * @return Date
	 */
	public static Date isoToDate(String isoStr){
        Date date;
		try {

            // Any failure, including a null or unparsable string, yields the current time instead
            // of an exception.
            date = getIsoFormat().parse(isoStr);
		} catch (Exception e) {
            date = new Date();
		}
        return date;
	}

    /**
     * 将服务器返回的时间字符串转换成毫秒时间戳
     * @param serverTime 服务器返回的时间字符串
     * @return
     */
    public static long formatLong(String serverTime) {
        // Returns 0 for a null or empty string and for a string that fails to parse; the parse
        // failure is only printed.
        long millSec = 0;
        if (!TextUtils.isEmpty(serverTime)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date date = sdf.parse(serverTime);
                millSec = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millSec;
    }

	/**
	 * 将毫秒时间戳转成yyyy-MM-dd HH:mm格式的时间字符串
	 * 
	 * @param time
	 * @return
	 */
	public static String isoToDateString(long time) {
        String date = "";
		try {
			Date isoDate = new Date(time);
			SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = newFormat.format(isoDate);
		} catch (Exception e) {
            // ignore
		}
		return date;
	}

    public static String isoToDateString(String isoStr) {
        String date = 	"";
        // Returns an empty string when parsing fails, including for null input.
        try {
            Date isoDate = getIsoFormat().parse(isoStr);
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = newFormat.format(isoDate);
        } catch (Exception e) {
            // ignore
        }
        return date;
    }

    private static SimpleDateFormat getIsoFormat() {
        if (null == simpleDateFormat) {
           simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
       return simpleDateFormat;
    }

	public static String getTimeStr(long timeMills) {
		if (null == timeStrFormat) {
			timeStrFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
		}
		// Formats in the default time zone to second precision, unlike the minute-precision
		// isoToDateString methods.
		return timeStrFormat.format(new Date(timeMills));
	}
}
