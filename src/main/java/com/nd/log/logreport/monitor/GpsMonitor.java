/*
 * Answers location queries with the device's newest last-known fix as "latitude,longitude" text,
 * without requesting location updates of its own. One shared instance holds an application context
 * that startMonitior sets and stopMonitior clears. getLocation returns an empty string before
 * start, after stop, without a location permission, or when no enabled provider has a fix.
 */
package com.nd.log.logreport.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * 位置信息：取系统最近一次已知的位置（需要定位权限），格式 "纬度,经度"
 */
public class GpsMonitor {

    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile GpsMonitor sInstance;
    private Context mContext;

    private GpsMonitor() {
    }

    public static GpsMonitor getInstance() {
        if (sInstance == null) {
            synchronized (GpsMonitor.class) {
                if (sInstance == null) {
                    sInstance = new GpsMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始提供位置信息
     */
    public void startMonitior(Context context) {
        // Keeping the application context rather than the caller's means an activity passed here
        // is not held after it closes.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void stopMonitior(Context context) {
        mContext = null;
    }

    /**
     * @return "纬度,经度"；没有位置或没有权限时为空串
     */
    public String getLocation() {
        // Read once into a local so that a stop on another thread between the check and the uses
        // below cannot make it null midway.
        Context context = mContext;
        if (context == null) {
            return "";
        }
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
    }
}
