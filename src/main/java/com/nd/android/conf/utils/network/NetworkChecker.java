package com.nd.android.conf.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用的检查
 */
public class NetworkChecker {

    private final Context mContext;

    /** The context may be an activity still under construction (a field initializer): it is only kept here. */
    public NetworkChecker(Context context) {
        mContext = context;
    }

    /**
     * 当前是否有已连接的网络
     */
    public boolean isOnline(Context context) {
        // A non-null argument wins over the stored context. With neither, or without a
        // ConnectivityManager, the answer is offline.
        Context ctx = context != null ? context : mContext;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected network counts, not one still connecting.
        return info != null && info.isConnected();
    }
}
