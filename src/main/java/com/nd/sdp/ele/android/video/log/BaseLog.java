/*
 * Keeps process-wide logging settings in static fields: init records whether logging is on and
 * which output channel to use, and starts the logger library only when logging is enabled.
 */
package com.nd.sdp.ele.android.video.log;

import android.app.Application;

import com.nd.hy.android.logger.core.Logger;
import com.nd.sdp.imapp.fix.Hack;

public class BaseLog {
    /**
     * 日志输出管道，用于 Android Log 输出日志
     */
    public static final int ANDROID_LOG = 0;

    /**
     * 日志输出管道，用于 UtilTest 输出日志
     */
    public static final int UTIL_TEST_LOG = 1;

    /**
     * 日志输出模式
     */
    private static int mLogOutputType = ANDROID_LOG;

    /**
     * 是否打开日志开关 true：打开， false：关闭
     */
    private static boolean mEnableOutputLog = false;

    public BaseLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call this before anything logs. When enableOutputLog is false, this call does not run
     * Logger.init.
     */
    public static void init(Application application, boolean enableOutputLog,
                            int logOutputType) {
        mEnableOutputLog = enableOutputLog;
        mLogOutputType = logOutputType;
        if (mEnableOutputLog) {
            Logger.init(application);
        }
    }
}
