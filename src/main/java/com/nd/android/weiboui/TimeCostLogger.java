/*
 * Logs a warning with a timestamp and the elapsed milliseconds when a timed call ran longer than
 * two seconds; callers take getCurrentTime() at the start and pass it to logSlowMethod at the end.
 */
package com.nd.android.weiboui;

import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeCostLogger {

    public static long getCurrentTime(){
        return System.currentTimeMillis();
    }

    public static void logSlowMethod(String methodName, long startTime) {
        long time = System.currentTimeMillis() - startTime;
        // Exactly 2000 ms is not logged.
        if (time > 2000) {

            Calendar cal = Calendar.getInstance();
            String strTime = "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()) + "]";
            StringBuilder builder = new StringBuilder(strTime);
            builder.append(":").append(methodName).append("--1.1");
            builder.append(":耗时:");
            builder.append(time).append("ms\r\n");

            Logger.w("sdk_time", builder.toString());
        }
    }
}
