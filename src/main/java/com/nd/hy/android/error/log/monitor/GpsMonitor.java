/*
 * Process-wide singleton that reports the newest cached fix across enabled location providers as a
 * string. It works only between startMonitor and stopMonitor, and only after init has stored a
 * context, preferring the application context so the static instance does not hold an activity.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

/**
 * 位置信息：取系统记录的最近一次位置（不主动定位）。没有定位权限或没有记录时为 null。
 */
public class GpsMonitor {

    private static final GpsMonitor INSTANCE = new GpsMonitor();

    private Context mContext;
    private boolean mStarted;

    private GpsMonitor() {
    }

    public static GpsMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void startMonitor() {
        mStarted = true;
    }

    public void stopMonitor() {
        mStarted = false;
    }

    /**
     * @return "纬度,经度"，没有位置时为 null
     */
    public String getLocation() {
        if (!mStarted || mContext == null) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists enabled providers only. Of their last known fixes, the one
            // with the greatest getTime wins; for example, a network fix newer than the GPS fix is
            // chosen.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // The whole lookup is dropped on the first SecurityException, even if an earlier
            // provider already gave a fix.
            return null;
        }
        // Locale.US keeps the decimal point a dot, and %f prints six decimals; for example,
        // 39.9042 and 116.4074 become 39.904200,116.407400.
        return best == null ? null : String.format(Locale.US, "%f,%f", best.getLatitude(), best.getLongitude());
    }
}
