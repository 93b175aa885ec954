/*
 * Writes one info-level line under the tag ActLog, with the category in brackets first; category
 * 256 and "load" give "[256] load".
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 活动界面的日志：按类别写一行
 */
public final class ActLog {

    private static final String TAG = "ActLog";

    private ActLog() {
    }

    /** category 为日志类别（如 256 性能） */
    public static void writeLog(Context context, int category, String content) {
        Logger.i(TAG, "[" + category + "] " + content);
    }
}
