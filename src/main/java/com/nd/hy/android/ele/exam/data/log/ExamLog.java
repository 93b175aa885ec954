/*
 * Sends exam log messages to the shared Logger at level 5, prefixing every tag with ExamLog and a
 * hyphen. A single static switch turns all of it on or off.
 */
package com.nd.hy.android.ele.exam.data.log;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 考试日志
 */

public class ExamLog {

    /**
     * On by default; when false, both d overloads return without writing.
     */
    private static boolean mIsLog = true;
    private static final String TAG = "ExamLog";

    public static void setIsLog(boolean isLog) {
        ExamLog.mIsLog = isLog;
    }

    public static void d(String msg) {
        if (mIsLog) {
            // Passing an empty tag makes the written tag plain "ExamLog-".
            d("", msg);
        }
    }

    public static void d(String tag, String msg) {
        if (mIsLog) {
            Logger.write(5, TAG + "-" + tag, msg);
        }
    }
}
