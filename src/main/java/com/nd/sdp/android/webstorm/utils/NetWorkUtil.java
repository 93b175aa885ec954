/*
 * Connectivity checks through ConnectivityManager. checkNetWork wraps isNetworkAvailable and adds
 * a short toast when the device is offline.
 */
package com.nd.sdp.android.webstorm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nd.sdp.android.webstorm.R;

/**
 * 网络状态
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 检查网络，没有网络时提示用户
     */
    public static boolean checkNetWork(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, R.string.str_hkc_network_unavailable, Toast.LENGTH_SHORT).show();
        return false;
    }
}
