/*
 * Gives one process-wide instance that reads the newest last-known fix from every enabled location
 * provider, without asking for new updates. getGPS falls back to (0, 0) when there is no fix or
 * location permission is refused, and getAddress formats that same result as text.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

/**
 * 签到、签退用的当前位置：系统定位各来源中最新的已知位置；没有时为 (0, 0)
 */
public final class ActGetGPS {

    /** 一个经纬度 */
    public static final class GPS {
        public final double latitude;
        public final double longitude;

        GPS(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static ActGetGPS sInstance;

    private final Context mContext;

    private ActGetGPS(Context context) {
        // Keeps the application context when available so the long-lived instance does not hold an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept; later contexts are ignored once the instance exists.
     */
    public static synchronized ActGetGPS getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActGetGPS(context);
        }
        return sInstance;
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // Newest wins by fix time: a fix at time 2000 replaces one at 1000, whatever its
                // provider.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public GPS getGPS() {
        Location location = lastKnown();
        return location == null ? new GPS(0, 0) : new GPS(location.getLatitude(), location.getLongitude());
    }

    /** 位置描述：没有地址服务，写出经纬度 */
    public String getAddress() {
        GPS gps = getGPS();
        // Locale.US keeps a dot as the decimal separator; 39.9 and 116.4 give
        // "39.900000,116.400000".
        return String.format(Locale.US, "%.6f,%.6f", gps.latitude, gps.longitude);
    }
}
