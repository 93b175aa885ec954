package com.velsavan.android.executor.pool.util;

/**
 * Whether EPool (the shared thread pools) is switched on, and which optional parts are present.
 */
public final class SupportUtils {
    private static final String RX_CLASS = "rx.Observable";
    private static final String POOL_UI_CLASS = "com.velsavan.android.executor.pool.ui.ThreadActivity";

    /**
     * Volatile, so a switch made on one thread is seen by the pool threads.
     */
    private static volatile boolean sHoopEnabled = true;

    private SupportUtils() {
    }

    public static boolean isHoopEnabled() {
        return sHoopEnabled;
    }

    public static void setHoopEnabled(boolean enabled) {
        sHoopEnabled = enabled;
    }

    /** Whether RxJava is on the class path, so its schedulers can be hooked. */
    public static boolean hasUseRxJava() {
        return hasClass(RX_CLASS);
    }

    /** Whether the thread list screen is part of the app. */
    public static boolean hasUsePoolUi() {
        return hasClass(POOL_UI_CLASS);
    }

    private static boolean hasClass(String name) {
        try {
            // Passing false loads the class without running its static initializer. Each call
            // looks the class up again.
            Class.forName(name, false, SupportUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (LinkageError e) {
            return false;
        }
    }
}
