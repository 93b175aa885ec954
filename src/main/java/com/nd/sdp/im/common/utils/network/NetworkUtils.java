package com.nd.sdp.im.common.utils.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtils {

	public NetworkUtils() {
		// never executed; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 判断Wi-Fi是否已开启
	 * 
	 * <uses-permission
	 * android:name="android.permission.ACCESS_WIFI_STATE"></uses-permission>
	 * 
	 * @param context
	 *            上下文对象
	 * @return true表示Wi-Fi已开启，context为空时返回false
	 */
	public static boolean isWifiAvailable(Context context) {
		// Returns false when there is no context, so callers need not check it before asking about
		// Wi-Fi.
		if (context == null) {
			return false;
		}
		WifiManager wfm = (WifiManager) context
				.getSystemService(context.WIFI_SERVICE);
		// This reports only whether the Wi-Fi radio is enabled, not whether a network is
		// connected.
		return wfm.isWifiEnabled();
	}
}
