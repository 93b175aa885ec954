/*
 * Writes a debug log line for a request when it took at least MIN_TIME milliseconds and logging is
 * on. Both settings are static, so they apply to every caller in the process.
 */
package com.nd.android.backpacksystem.sdk.util;

import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLog {

    private static final String TAG = "BackpackSDK";
    /**
     * Pattern for the request start time; hh is the 12-hour clock.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd hh:mm:ss";
    private static final String LOG_FORMAT = "[%1s] : %2s : 耗时:%3s";
    /**
     * Threshold in milliseconds; the default of 1000 skips requests that finish within a second.
     */
    private static long MIN_TIME = 1000L;

    private static boolean enable = true;
    /***
     * 设置记录日志耗时时间(ms)
     */
    public static void setMinTime(long minTime) {
        MIN_TIME = minTime;
    }

    private static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        return format.format(new Date(time));
    }

    public static void setEnableLog(boolean enable) {
        SdkLog.enable = enable;
    }

    /**
     * 打印耗时不少于 MIN_TIME 的请求日志，参考 {@link com.nd.smartcan.commons.util.logger.Logger}
     */
    public static void writeLog(String url, long startTime) {
        if (!enable) {
            return;
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost < MIN_TIME) {
            return;
        }

        String time = formatTime(startTime);
        String logContent = String.format(LOG_FORMAT, time, url, String.valueOf(cost));
        Logger.d(TAG, logContent);
    }
}
