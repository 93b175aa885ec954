/*
 * Keeps a process-wide Context and a ready flag in static fields. The string and color helpers
 * read that Context directly.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 应用上下文：由 AppDelegate 在启动时设置，并记录应用是否已完成初始化。
 */
public final class AppContextUtil {

    private static Context sContext;
    private static volatile boolean sIsReady;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Prefers the application context so that no Activity is retained, and falls back to the
        // given context when there is none.
        sContext = app == null ? context : app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isReady() {
        return sIsReady;
    }

    public static void setIsReady(boolean isReady) {
        sIsReady = isReady;
    }

    /**
     * Throws NullPointerException if init has not run yet; the same holds for the other helpers.
     */
    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return sContext.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }
}
