/*
 * Reports whether the device has a connected network by reading the active network from the system
 * connectivity service.
 */
package com.nd.ent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class EntNetworkUtil {

    private EntNetworkUtil() {
    }

    /** 有已连接的网络 */
    public static boolean isNetworkAvaiable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and a network that exists
        // but is not yet connected also yields false.
        return info != null && info.isConnected();
    }
}
