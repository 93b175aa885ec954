/*
 * Reports this process's total proportional set size (PSS) in kilobytes as text, asking
 * ActivityManager about the current pid. A null context, a missing service or an empty result
 * gives "0".
 */
package com.nd.log.logreport.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

/**
 * 本进程的内存占用
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /**
     * @return 本进程占用的内存（PSS），单位 KB，文本形式；取不到时为 "0"
     */
    public static String getProcessMemeryInfo(Context context) {
        if (context == null) {
            return "0";
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "0";
        }
        // Only one pid is asked for, so the first entry belongs to this process.
        Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{Process.myPid()});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return "0";
        }
        return String.valueOf(infos[0].getTotalPss());
    }
}
