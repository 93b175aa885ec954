package com.nd.sdf.activity.service.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.util.Locale;

/**
 * 定位：取系统定位服务各来源中最新的已知位置，在超时前反复查询；没有时抛 ActLBSException
 */
public final class LBSService implements ILBSService {

    public static final int ERROR_NO_LOCATION = 12;
    public static final int ERROR_NO_PERMISSION = 13;

    private static final LBSService INSTANCE = new LBSService();

    private LBSService() {
    }

    public static LBSService instance() {
        return INSTANCE;
    }

    @Override
    public IActLocation getActLocation(Context context, long maxAgeMs, long timeoutMs) throws ActLBSException {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            throw new ActLBSException(ERROR_NO_LOCATION, "no location service");
        }
        long deadline = SystemClock.uptimeMillis() + Math.max(0, timeoutMs);
        while (true) {
            Location best;
            try {
                best = lastKnown(manager);
            } catch (SecurityException e) {
                throw new ActLBSException(ERROR_NO_PERMISSION, "no location permission");
            }
            if (best != null && (maxAgeMs < 0 || System.currentTimeMillis() - best.getTime() <= maxAgeMs)) {
                return new ActLocation(best);
            }
            if (SystemClock.uptimeMillis() >= deadline) {
                throw new ActLBSException(ERROR_NO_LOCATION, "no location available");
            }
            SystemClock.sleep(200);
        }
    }

    @Override
    public void goToMap(double latitude, double longitude, String name, Context context) throws ActLBSException {
        String url = "cmp://com.nd.social.lbs/LatLngLocation?latitude=" + latitude + "&longitude=" + longitude
                + "&lbs_location_name=" + android.net.Uri.encode(name == null ? "" : name);
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(context, url);
    }

    private static Location lastKnown(LocationManager manager) {
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        return best;
    }

    private static final class ActLocation implements IActLocation {
        private final Location location;

        ActLocation(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getCountry() {
            return "";
        }

        @Override
        public String getProvince() {
            return "";
        }

        @Override
        public String getCity() {
            return "";
        }

        @Override
        public String getDistrict() {
            return "";
        }

        @Override
        public String getAddress() {
            return String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
        }
    }
}
