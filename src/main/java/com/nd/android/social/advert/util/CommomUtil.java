/*
 * Reports whether Android currently has an active network that it marks as available, using
 * ConnectivityManager; a null context counts as no network.
 */
package com.nd.android.social.advert.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommomUtil {
	
	/**
	 * 判断网络是否正常
	 * */
	public static boolean judgeNetWorkStatus(Context context) {
		boolean bln_net = false;
		if (context == null) {
			return bln_net;
		}
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case yields false.
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.isAvailable()) {
				bln_net = true;
			}
		}
		return bln_net;
	}
}
