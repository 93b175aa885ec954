/*
 * Reports whether the device is on wifi, on mobile data or not connected, by reading the wifi and
 * mobile network info from the connectivity service.
 */
package com.nd.log.logreport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.nd.log.logreport.model.NetworkType;
import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtil {
    public NetworkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

public static NetworkType getConnectivityStatus(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Like mobile, wifi info may be null on a device without wifi.
        State iwifi = wifi != null ? wifi.getState() : null;
        final android.net.NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Starts as DISCONNECTED, so a device with no mobile network info counts as not connected
        // on that side.
        State imobile = NetworkInfo.State.DISCONNECTED;
        if (mobile != null) {
            imobile = mobile.getState();
        }

        // Wifi is checked first, so when both networks are connected the result is TypeWifi.
        if (iwifi != null && State.CONNECTED == iwifi) {
            return NetworkType.TypeWifi;
        }
        else if (imobile != null && State.CONNECTED == imobile) {
            return NetworkType.TypeMobile;
        } else {
            return NetworkType.TypeNotConnect;
        }
    }
}
