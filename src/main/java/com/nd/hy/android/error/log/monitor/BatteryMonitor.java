/*
 * Tracks the device battery level as a percentage by listening for battery-changed broadcasts.
 * startMonitor registers the receiver once and onReceive recomputes the stored percentage from
 * each broadcast's level and scale extras. getBatteryPercent returns the last computed value,
 * which stays 0 until the first broadcast arrives. stopMonitor unregisters the receiver and clears
 * the started flag so that it can be registered again.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 电池电量监视器
 */
public class BatteryMonitor extends BroadcastReceiver {

    private boolean isMonitorStart;
    private float batteryPercent;

    public BatteryMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // The level is scaled against the scale: level 45 of scale 200 gives 22.5. Float
            // division by a zero scale yields NaN or infinity, not an exception.
            batteryPercent = current * 100f / total;
        }
    }

    public void startMonitor(Context context) {
        if (!isMonitorStart) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            try {
                context.registerReceiver(this, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set even when registration threw, so a later call will not retry until
            // stopMonitor clears it.
            isMonitorStart = true;
        }
    }

    public void stopMonitor(Context context) {
        isMonitorStart = false;
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getBatteryPercent() {
        return batteryPercent;
    }
}
