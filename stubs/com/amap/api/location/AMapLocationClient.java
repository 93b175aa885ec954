// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates with the platform's location service (its last known fix); reports error 12 when there
 * is none. With address wanted, the fix's address parts come from the place service (PlaceService)
 * where one is reachable, else the address is the coordinates written out. Continuous mode repeats at the option's interval until stopped.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            final AMapLocation fix = locate();
            if (fix.getErrorCode() == AMapLocation.LOCATION_SUCCESS && option.isNeedAddress()
                    && com.amap.api.services.core.PlaceService.reachable()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        org.json.JSONObject found = com.amap.api.services.core.PlaceService.get("geocode/regeo",
                                "location", com.amap.api.services.core.PlaceService.location(fix.getLatitude(), fix.getLongitude()),
                                "extensions", "all");
                        if (found != null && found.optJSONObject("regeocode") != null) {
                            fix.describe(found.optJSONObject("regeocode"));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(fix);
                            }
                        });
                    }
                }, "AMapLocationClient").start();
            } else {
                deliver(fix);
            }
            if (!option.isOnceLocation() && started) {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            } else {
                started = false;
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locateTask);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation fix) {
        AMapLocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(fix);
        }
    }

    /**
     * Uses only the newest last-known fix among the enabled platform providers and never requests
     * a fresh one, unlike the AMap SDK, which actively locates through its own location service.
     */
    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failed.setErrorInfo("no location available");
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setAddress(String.format(java.util.Locale.US, "%.6f,%.6f", best.getLatitude(), best.getLongitude()));
        return location;
    }
}
