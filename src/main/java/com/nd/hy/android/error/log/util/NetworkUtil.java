package com.nd.hy.android.error.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hy.android.error.log.model.NetworkType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络工具
 */
public class NetworkUtil {

    public NetworkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getNetworkInfo for wifi is dereferenced without a null check, while the mobile info is
     * checked, since devices without telephony return null for it. Wifi is tested first, so when
     * both networks are connected the result is TypeWifi.
     */
    public static NetworkType getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        NetworkInfo mobileInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = NetworkInfo.State.DISCONNECTED;
        if (mobileInfo != null) {
            mobile = mobileInfo.getState();
        }
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return NetworkType.TypeWifi;
        } else if (mobile != null && NetworkInfo.State.CONNECTED == mobile) {
            return NetworkType.TypeMobile;
        } else {
            return  NetworkType.TypeNotConnect;
        }
    }

}
