/*
 * Reads the active network from the system ConnectivityManager to answer three questions: whether
 * any network is available, whether it is Wi-Fi, and, on mobile data, which of three carriers the
 * access point name belongs to. Each method queries again on every call and keeps no state.
 */
package com.nd.sdf.activityui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 * 
 */

public class NetWorkUtils {
	
	public static final int CMCC = 1; // 移动
	public static final int CUCC = 2; // 联通
	public static final int CTCC = 3; // 电信

	/**
	 * 获取网络连接类型 <br>
     * 移动网络识别成功时，返回1,2或3；  <br>
     * 否则返回-1 <br>
     * 1---CMCC---中国移动 2---CUCC---中国联通 3---CTCC---中国电信<br>
	 */
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network gives -1 rather than a carrier code.
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		// Only mobile connections are classified; Wi-Fi and other types fall through to -1.
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo == null) {
				return netType;
			}
			// Lower-cased so the access point name matches regardless of case; an unrecognised
			// name leaves -1.
			String info = extraInfo.toLowerCase();
			if (info.equals("cmnet") || info.equals("cmwap")) {
				netType = CMCC;
			} else if (info.equals("3gnet") || info.equals("3gwap")
					|| info.equals("uninet") || info.equals("uniwap")) {
				netType = CUCC;
			} else if (info.equals("ctnet") || info.equals("ctwap")) {
				netType = CTCC;
			}
		}
		return netType;
	}
	
	/**
	 * 网络是否可用 <br>
	 * @return true 网络可用  <br>
     *         false 网络不可用<br>
	 */

    public static boolean isNetworkAvailable(Context ctx) {
        // A null context reports no network instead of throwing.
        if (ctx == null) {
            return false;
        }
        boolean rc = false;
        ConnectivityManager conManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        //得到已连接的网络的信息
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            rc = networkInfo.isAvailable();
        }
        return rc;
    }
    
    public static boolean isWifi(Context pContext)
    {
        ConnectivityManager connectivityManager =  (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, not only when the network is a different
        // type.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return true;
        }
        return false;
    }
}
