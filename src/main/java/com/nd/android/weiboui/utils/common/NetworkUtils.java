/*
 * Reports whether the system connectivity service has an active network whose interface is marked
 * available, which says nothing about whether a particular server will answer.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	/**
	 * 主要用于检查网络状态，并不能保证一定可访问网络。<br>
	 * 
	 * @return true 有网络（可能产生收费流量）
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Starts false, so every path that finds no usable network falls through to return false.
		boolean available = false;
		// A null context counts as no network.
		if (context != null) {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null NetworkInfo means no active network, so the method returns false.
			NetworkInfo info = conManager.getActiveNetworkInfo();
			if (info != null) {
				// Reports the interface as usable, not that a host can be reached.
				available = info.isAvailable();
			}
		}
		return available;
	}
}
