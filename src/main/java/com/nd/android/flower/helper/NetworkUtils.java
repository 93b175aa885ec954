/*
 * Reports whether the device has an active network by asking ConnectivityManager for the active
 * NetworkInfo.
 */
package com.nd.android.flower.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * A null context or no active network gives false; isAvailable does not prove the network can
     * be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            boolean available = false;
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            // With no connected network getActiveNetworkInfo returns null, which leaves available
            // false.
            if (networkInfo != null) {
                available = networkInfo.isAvailable();
            }
            return available;
        }
    }
}
