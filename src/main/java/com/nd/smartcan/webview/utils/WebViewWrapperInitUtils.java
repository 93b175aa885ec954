package com.nd.smartcan.webview.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Set-up of the web view wrapper, once per process, before any web view is made.
 */
public final class WebViewWrapperInitUtils {

    private static final String TAG = "WebViewWrapperInitUtils";

    private static volatile Context sContext;

    private WebViewWrapperInitUtils() {
    }

    /**
     * Keeps the application context, and gives each process other than the main one its own web
     * view data folder: since Android 9 two processes may not share one.
     */
    public static synchronized void init(Context context) {
        // Only the first call with a context counts; later calls keep the first context.
        if (context == null || sContext != null) {
            return;
        }
        // The application context is kept, so the static field holds no activity alive.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // setDataDirectorySuffix exists only from Android 9, and must run before any web view is
        // made in the process.
        if (Build.VERSION.SDK_INT >= 28) {
            String process = getProcessName(sContext);
            String packageName = sContext.getPackageName();
            if (process != null && !process.equals(packageName)) {
                try {
                    // For example "com.a.b:push" gives "push"; a name without the package prefix
                    // is used whole.
                    String suffix = process.startsWith(packageName + ":")
                            ? process.substring(packageName.length() + 1) : process;
                    WebView.setDataDirectorySuffix(suffix.replace(':', '_'));
                } catch (RuntimeException e) {
                    Logger.w(TAG, "web view data folder not set: " + e.getMessage());
                }
            }
        }
    }

    private static String getProcessName(Context context) {
        // Application.getProcessName exists only from Android 9.
        if (Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        // Older systems look up this pid among the running processes; null when it is not found.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
