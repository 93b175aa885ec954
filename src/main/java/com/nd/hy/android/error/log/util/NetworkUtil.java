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
     * The wifi and mobile infos may be null, on devices without wifi or telephony. Wifi is tested
     * first, so when both networks are connected the result is TypeWifi.
     */
    public static NetworkType getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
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
