/*
 * Reports whether the device currently has an available active network, as a single boolean.
 */
package com.nd.sdp.appraise.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@Deprecated
public class NetworkUtil {
	
	/**
	 * judge the status of the network
	 * @param context
	 * @return
	 */
	public static boolean judgeNetWorkStatus(Context context) {
		boolean netState = false;

		if (context == null) {
			netState = false;
			return netState;
		}

		// 获得网络连接服务
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// No active network, or a null context earlier, gives false; otherwise the result is the
		// active network's isAvailable flag.
		if (info != null) {
			netState = info.isAvailable();
		} else {
			netState = false;	
		}
		return netState;
	}
}
