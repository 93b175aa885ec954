/*
 * Gets one device location for a caller-supplied callback, using whichever of the GPS and network
 * providers are enabled. getLocation registers a listener for each enabled provider and starts a
 * 10-second timer. The first fix from either listener cancels the timer, passes that fix to the
 * callback and unregisters both listeners. If no fix arrives in time, the timer task unregisters
 * the listeners and reports the newer of the providers' last known locations, or null.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Timer;
import java.util.TimerTask;

public class LocationHelper {

    private LocationManager mLocationManager;
    private LocationResult locationResult;
    /**
     * Provider flags from the latest getLocation call, read again by the timer task to decide
     * which last known locations to query.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private Context mContext;
    /**
     * Replaced on each successful getLocation call; the listeners cancel whichever timer is
     * current.
     */
    private Timer timer1;
    /**
     * Because each listener also removes the other's updates, a fix from one provider ends the
     * request for both.
     */
    private LocationListener locationListenerGps = new LocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onLocationChanged(Location location) {
            // Cancels the fallback so it will not run later and report a stale location.
            timer1.cancel();
            locationResult.gotLocation(location);
            // removeUpdates is called only while a location permission is held, matching the check
            // made before the updates were requested.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(this);
                mLocationManager.removeUpdates(locationListenerNetwork);
            }
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}

        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onLocationChanged(Location location) {
            timer1.cancel();
            locationResult.gotLocation(location);
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(this);
                mLocationManager.removeUpdates(locationListenerGps);
            }
        }

        public void onProviderDisabled(String provider) {}

        public void onProviderEnabled(String provider) {}

        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    public LocationHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true once updates have been requested and the timer started; returns false when
     * neither provider is enabled or neither location permission is granted, and in that case the
     * callback is never called.
     */
    public boolean getLocation(Context context, LocationResult result) {
        mContext = context;
        locationResult = result;
        // The manager is looked up once and reused on later calls.
        if (mLocationManager == null)
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //获取GPS状态
        try {
            // If the check throws, the flag keeps its value from an earlier call, which is false
            // on the first call.
            gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException ex) {
            Log.w("MyLocation","GPS provider 为 null");
        }
        //获取network状态
        try {
            network_enabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (IllegalArgumentException ex) {
            Log.w("MyLocation", "NETWORK provider 为 null");
        }


        // Either provider alone is enough to proceed.
        if (gps_enabled || network_enabled){
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                if (gps_enabled) {
                    // Zero minimum time and distance ask for updates as soon as the provider has
                    // them.
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
                }

                if (network_enabled) {
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0, locationListenerNetwork);
                }
                timer1 = new Timer();
                // The fallback runs on the Timer's own background thread, so the callback may then
                // be invoked off the thread that requested updates.
                timer1.schedule(new GetLastLocation(), 10000);
                return true;
            }else {
                return false;
            }
        }else{
            Log.w("MyLocation","没有开启 GPS 和 网络 ");
            return false;
        }
    }

    /**
     * Fallback run when no listener delivered a fix within 10 seconds.
     */
    class GetLastLocation extends TimerTask {
        GetLastLocation() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Without a location permission the task does nothing, and the callback is not called.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                mLocationManager.removeUpdates(locationListenerGps);
                mLocationManager.removeUpdates(locationListenerNetwork);

                Location net_loc=null, gps_loc=null;
                if(gps_enabled)
                    gps_loc=mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(network_enabled)
                    net_loc=mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // When both providers have a last fix, the one with the later timestamp wins: GPS
                // at time 5000 beats network at 3000, and a tie goes to network.
                if(gps_loc != null && net_loc != null) {
                    if (gps_loc.getTime() > net_loc.getTime())
                        locationResult.gotLocation(gps_loc);
                    else
                        locationResult.gotLocation(net_loc);
                }else if(gps_loc != null) {
                    locationResult.gotLocation(gps_loc);
                }else if(net_loc != null) {
                    locationResult.gotLocation(net_loc);
                }else {
                    // Reports null so the caller still receives an answer when no location is
                    // known.
                    locationResult.gotLocation(null);
                }
            }
        }
    }

    /**
     * Callback for the result; the location may be null when the timer fallback finds no last
     * known location.
     */
    public interface LocationResult{
        public void gotLocation(Location location);
    }
}
