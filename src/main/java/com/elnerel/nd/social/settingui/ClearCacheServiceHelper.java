package com.elnerel.nd.social.settingui;

import android.content.Context;

/**
 * Starts and stops the timed cache clearing.
 */
public final class ClearCacheServiceHelper {

    private ClearCacheServiceHelper() {
    }

    /**
     * @param triggerAtMillis wall clock time of the first clearing; 0 or less means one interval
     *                        from now
     * @param intervalMillis  time between clearings
     */
    public static void startClearCacheAlarm(Context context, long triggerAtMillis, long intervalMillis) {
        // With an interval of 3600000, the first clearing is one hour from now.
        if (triggerAtMillis <= 0) {
            triggerAtMillis = System.currentTimeMillis() + intervalMillis;
        }
        // Cancelling first means an interval of 0 or less stops the clearing, since the set that
        // follows then does nothing.
        CacheAlarmHelper.cancelClearCacheAlarm(context);
        CacheAlarmHelper.setClearCacheAlarm(context, triggerAtMillis, intervalMillis);
    }

    public static void stopClearCacheAlarm(Context context) {
        CacheAlarmHelper.cancelClearCacheAlarm(context);
    }
}
