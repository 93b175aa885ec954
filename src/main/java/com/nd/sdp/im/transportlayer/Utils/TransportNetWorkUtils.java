/*
 * Sorts the device's active network into Wi-Fi, a mobile generation or unknown, using
 * ConnectivityManager's network type and subtype.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 此类给出一些常用的网络相关功能
 *
 */
public class TransportNetWorkUtils {
	public TransportNetWorkUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取当前网络类型
	 *
	 * @return 当前网络类型；context为空或没有网络时返回null
	 */
	public static IMNetwokType getCurrentNetworkType(Context mContext) {
		if (mContext == null) {
			return null;
		}
		// The active network is read at call time, so two calls can give different results.
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		// No active network gives null, the same result as a null context.
		if (networkInfo == null)
			return null;

		// WIFI
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			return IMNetwokType.WIFI;

		// MOBILE
		if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

			// The subtype is checked in order against fixed lists; one found in none of them, such
			// as NETWORK_TYPE_HSUPA, falls through to UNKNOWN.
			int networkType = networkInfo.getSubtype();
			// GPRS、EDGE、CDMA为2G
			if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
					|| networkType == TelephonyManager.NETWORK_TYPE_EDGE
					|| networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
				return IMNetwokType.SECOND_GENERATION;
			}
			// UMTS
			else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
					// EVDO
					|| networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
					// EVDO_B
					|| networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
					// HSDPA
					|| networkType == TelephonyManager.NETWORK_TYPE_HSDPA) {
				return IMNetwokType.THIRD_GENERATION;
			}
			// LTE
			else if (networkType == 13) {
				return IMNetwokType.FOURTH_GENERATION;
			}
		}
		// Reached by any network type other than Wi-Fi or mobile, and by mobile subtypes that
		// match no list.
		return IMNetwokType.UNKNOWN;
	}
}
