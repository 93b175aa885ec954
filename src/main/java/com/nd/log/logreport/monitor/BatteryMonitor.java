/*
 * Tracks battery charge as a percentage through one shared receiver: startMonitior registers it
 * for battery-change broadcasts, each broadcast updates a stored float in onReceive, and
 * getBatteryPercent reads that float back, returning 0 until a broadcast arrives.
 */
package com.nd.log.logreport.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.nd.sdp.imapp.fix.Hack;

public class BatteryMonitor extends BroadcastReceiver {

    private float batteryPercent;
    private boolean isMonitorStart;

    private static BatteryMonitor sBatteryMonitor;

    /**
     * Created lazily on the first call; every later call returns that same instance, so
     * registering and unregistering act on one receiver.
     */
    public static BatteryMonitor getInstance() {
        if (sBatteryMonitor == null){
            sBatteryMonitor = new BatteryMonitor();
        }
        return sBatteryMonitor;
    }

    private BatteryMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Scale is the level's maximum, so level 45 with scale 50 gives 90.0; a missing extra
            // falls back to 0, and 0 / 0 in float yields NaN.
            batteryPercent = level * 100f / scale;
        }
    }

    public void startMonitior(Context context) {
        if(!isMonitorStart) {
            IntentFilter mainFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            try {
                context.registerReceiver(this, mainFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isMonitorStart = true;
        }
    }

    public void stopMonitior(Context context) {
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
