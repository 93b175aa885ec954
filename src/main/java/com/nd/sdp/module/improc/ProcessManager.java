/*
 * Reads the running app processes from the system ActivityManager, and returns null rather than
 * throwing on any failure.
 */
package com.nd.sdp.module.improc;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程信息
 */
public final class ProcessManager {

    private ProcessManager() {
    }

    /**
     * @return 本应用正在运行的进程，取不到时为 null
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getRunningAppProcesses();
        } catch (SecurityException e) {
            // A SecurityException from the service ends in the same null result as a missing
            // context or service, so callers must check for null.
            return null;
        }
    }
}
