/*
 * Builds a "used/available/total" memory string in kilobytes. It combines this process's total PSS
 * from Debug with the device's available and total memory from ActivityManager.
 */
package com.nd.hy.android.error.log.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.Locale;

/**
 * 内存信息
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    /**
     * @return "本进程占用(KB)/系统可用(KB)/系统总量(KB)"
     */
    public static String getProcessMemeryInfo(Context context) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        long used = memoryInfo.getTotalPss();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long avail = 0;
        long total = 0;
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // ActivityManager reports bytes, so dividing by 1024 matches the PSS figure in KB; for
            // example, 2147483648 bytes become 2097152. Without the service, both values stay 0.
            avail = info.availMem / 1024;
            total = info.totalMem / 1024;
        }
        return String.format(Locale.US, "%d/%d/%d", used, avail, total);
    }
}
