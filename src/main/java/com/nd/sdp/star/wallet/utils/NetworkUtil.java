package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 钱包请求前的网络检查，以及下单时上报的本机 IP。
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * False for a null context, a missing connectivity service or no active network. A network
     * that is still connecting counts as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether a network is there; when not, the user is told so and false is returned (the
     * request is then not sent).
     */
    public static boolean checkNetWorkState(Context context) {
        if (isNetworkConnected(context)) {
            return true;
        }
        ToastUtil.show(R.string.module_wallet_net_work_err);
        return false;
    }

    /**
     * The device's IPv4 address: the Wi-Fi address when on Wi-Fi, else the first non-loopback
     * address of an interface; "" when none is found.
     */
    public static String getLocalIpAddress(Context context) {
        // Any exception, including one from a null context, ends in the empty string.
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled()) {
                WifiInfo info = wifi.getConnectionInfo();
                int ip = info == null ? 0 : info.getIpAddress();
                // Zero means Wi-Fi is on but has no address yet, so the network interfaces are
                // searched instead.
                if (ip != 0) {
                    // The Wi-Fi address is an int with the first octet in the low byte: 0x0101A8C0
                    // gives 192.168.1.1. The mask keeps each octet in 0..255 even when the int is
                    // negative.
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
