// Stand-in for the Bugly crash report SDK, not the original library: nothing is sent anywhere,
// caught exceptions are written to the log and the user id is kept in memory.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static volatile Context sContext;
    private static volatile String sAppId;
    private static volatile String sUserId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sContext = context;
        sAppId = appId;
        Log.i(TAG, "crash report started for app " + appId + (isDebug ? " (debug)" : ""));
    }

    public static void postCatchedException(Throwable thr) {
        if (thr == null) {
            return;
        }
        Log.e(TAG, "caught exception (app " + sAppId + ", user " + sUserId + ")", thr);
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }
}
