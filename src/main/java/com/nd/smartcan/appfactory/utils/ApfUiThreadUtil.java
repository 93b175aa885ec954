/*
 * Runs a task on the main thread: inline when the caller is already on it, otherwise posted to a
 * main-looper handler, where it runs later in post order.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public final class ApfUiThreadUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ApfUiThreadUtil() {
    }

    /**
     * 当前是主线程时立即执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
