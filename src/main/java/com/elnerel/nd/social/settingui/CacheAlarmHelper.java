package com.elnerel.nd.social.settingui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.nd.setting.ui.broadcast.ClearCacheReceiver;

/**
 * The alarm that wakes ClearCacheReceiver to clear the cache. Before KitKat it repeats by itself;
 * from KitKat on it fires once and the receiver sets the next one, with the interval it carries in
 * the "intervalMillis" extra.
 */
public final class CacheAlarmHelper {

    /**
     * A cancel matches the set alarm by this request code and the receiver class, because extras
     * are ignored when pending intents are compared.
     */
    private static final int REQUEST_CODE = 0x5e77;

    private CacheAlarmHelper() {
    }

    /**
     * The cache is cleared only while the screen is off, so that no page in use loses its files.
     */
    public static boolean shouldAutoClearCache(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return false;
        }
        // isInteractive() exists from API 20; older releases only have isScreenOn().
        return Build.VERSION.SDK_INT >= 20 ? !pm.isInteractive() : !pm.isScreenOn();
    }

    public static void setClearCacheAlarm(Context context, long triggerAtMillis, long intervalMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An interval of 0 or less sets no alarm, so nothing repeats without a pause.
        if (am == null || intervalMillis <= 0) {
            return;
        }
        PendingIntent operation = pendingIntent(context, intervalMillis);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat an alarm is one-shot here; the receiver schedules the next one.
            am.set(AlarmManager.RTC, triggerAtMillis, operation);
        } else {
            am.setRepeating(AlarmManager.RTC, triggerAtMillis, intervalMillis, operation);
        }
    }

    public static void cancelClearCacheAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // The interval 0 only fills the extra; the match still finds the alarm set with any
            // interval.
            am.cancel(pendingIntent(context, 0));
        }
    }

    private static PendingIntent pendingIntent(Context context, long intervalMillis) {
        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.putExtra("intervalMillis", intervalMillis);
        // Replaces the extra of an existing pending intent, so the receiver reads the newest
        // interval.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            // The mutability flag exists from API 23.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }
}
