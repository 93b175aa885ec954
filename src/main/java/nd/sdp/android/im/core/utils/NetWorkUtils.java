/*
 * Reads the device's connectivity state through Android system services. isNetworkAvaiable and
 * isWiFiActive give yes/no answers about the active network. getNetworkInfo builds a readable
 * diagnostic string from the app-wide context held by IMSDKGlobalVariable, using getWifiInfo for
 * Wi-Fi and getApnUser with is3GNetwork for mobile data. getLocalHostIp and getLocalMac report
 * local interface details. The only state kept is the fixed preferred-APN content URI.
 */
package nd.sdp.android.im.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * <p>
 * Title: NetWorkUtils
 * </p>
 * <p>
 * Description:网络工具类
 * </p>
 * 
 */
public final class NetWorkUtils {
	/**
	 * Content URI of the preferred APN row, queried by getApnUser.
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
	private NetWorkUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 当前网络是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return 当前手机网络是否可用
	 */
	public static boolean isNetworkAvaiable(Context context) {
		// A null context gives false instead of throwing; an active network that is missing or
		// unavailable also gives false.
		if (context == null) {
			return false;
		} else {
			NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return (ni != null) ? ni.isAvailable() : false;
		}
	}
	
	/**
	 * 获取网络信息
	 * @return
	 */
	public static String getNetworkInfo() {
		// Never throws: any exception, including one caused by a null global context, is appended
		// as "getNetworkInfo error:" followed by its message.
		StringBuffer netInfo = new StringBuffer();
		try {
			Context ctx = IMSDKGlobalVariable.getContext();
			ConnectivityManager connect = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = connect.getActiveNetworkInfo();
			if (active == null || !active.isAvailable()) {
				netInfo.append("network invalid");
				return netInfo.toString();
			}
			int type = active.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				netInfo.append("network type:").append("wifi,");
				netInfo.append(getWifiInfo(ctx));
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				// The APN "user" column is preferred; when it is null or empty, the network's
				// extra info is used instead.
				String netType = getApnUser(ctx);
				if (TextUtils.isEmpty(netType)) {
					netType = active.getExtraInfo();
				}
				boolean is3G = is3GNetwork(ctx);
				netInfo.append("network type:");
				netInfo.append(netType);
				netInfo.append(",is 3G:" + is3G);
				
			} else {
				// Other network types are reported with their numeric type code and extra info.
				netInfo.append("unknown network type:" + type + "," + active.getExtraInfo());
			}
			
		} catch (Exception e) {
			netInfo.append("getNetworkInfo error:" + e.getMessage());
		}
		
		return netInfo.toString();
	}
	
	private static String getWifiInfo(Context ctx) {
		
		// 获取wifi服务
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		
		// Builds labelled lines separated by blank lines, and a missing MAC address is replaced by
		// placeholder text.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String retSrc = "";
		
		// 获取手机的MAC地址
		String ret6 = wifiInfo.getMacAddress();
		
		if (ret6 == null) {
			ret6 = "No Wifi Device";
		}
		
		retSrc = "WIFI网络信息:  ";
		StringBuffer retBuilder = new StringBuffer();
		String ret1 = "获取BSSID属性（所连接的WIFI设备的MAC地址）：" + wifiInfo.getBSSID();
		retBuilder.append("\n" + ret1);
		String ret2 = "获取SSID 是否被隐藏：" + wifiInfo.getHiddenSSID();
		retBuilder.append("\n\n" + ret2);
		// getIpAddress returns the address packed into an int, so it appears here as a decimal
		// number, not in dotted form.
		String ret3 = "获取IP 地址：" + wifiInfo.getIpAddress();
		retBuilder.append("\n\n" + ret3);
		String ret4 = "获取连接的速度：" + wifiInfo.getLinkSpeed();
		retBuilder.append("\n\n" + ret4);
		String ret5 = "获取Mac 地址（手机本身网卡的MAC地址）：" + ret6;
		retBuilder.append("\n\n" + ret5);
		String ret7 = "获取802.11n 网络的信号：" + wifiInfo.getRssi();
		retBuilder.append("\n\n" + ret7);
		String ret8 = "获取SSID（所连接的WIFI的网络名称）：" + wifiInfo.getSSID();
		retBuilder.append("\n\n" + ret8);
		String ret9 = "获取具体客户端状态的信息：" + wifiInfo.getSupplicantState();
		retBuilder.append("\n\n" + ret9);
		
		retSrc += retBuilder.toString();
		return retSrc;
	}
	
	private static String getApnUser(Context ctx) {
	    String userName = null;
	    
	    ContentResolver resolver = ctx.getContentResolver();
	    // Queries all columns of the preferred APN row; a null cursor makes the method return
	    // null.
	    Cursor cr = resolver.query(
		preferApnUri,
		    null,
		    null,
		    null,
		    null
		    );
	    
	    if (cr == null) {
	    	return userName;
	    }
	    
	    // Reads the user column of the first row. With no rows, getString throws, and that
	    // exception reaches the catch in getNetworkInfo.
	    cr.moveToFirst();
	    userName = cr.getString(cr.getColumnIndex("user"));
	    
	    if(cr != null && !cr.isClosed()) {
	    cr.close();
	    }
	    
	    return userName;
	}

	
	private static boolean is3GNetwork(Context ctx) {
	    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	    boolean is3GNetwork = false;
	    
	    // EVDO, HSDPA, HSUPA, HSPA, HSPA+, UMTS, EHRPD and LTE count as true. GPRS, EDGE, CDMA,
	    // 1xRTT, iDEN, unknown and any unlisted type give false; for example, NETWORK_TYPE_LTE
	    // gives true.
	    switch (tm.getNetworkType()) {
	    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
	        is3GNetwork = false;
	        break;
	    case TelephonyManager.NETWORK_TYPE_GPRS: //联通2g
	        is3GNetwork = false;
	        break;
	    case TelephonyManager.NETWORK_TYPE_CDMA://电信2g
	        is3GNetwork = false;
	        break;
	    case TelephonyManager.NETWORK_TYPE_1xRTT: //电信2g
	        is3GNetwork = false;
	        break;
	    case TelephonyManager.NETWORK_TYPE_EDGE: //2.75g
	        is3GNetwork = false;
	        break;
	    case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信3g
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_EVDO_A: //电信3g
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_HSDPA: //联通3g
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_HSPA: //3.5g
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_HSUPA: //3.5g
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_UMTS: //联通3g
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_EHRPD:
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_EVDO_B:
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_HSPAP:
	        is3GNetwork = true;
	        break;
	    case TelephonyManager.NETWORK_TYPE_IDEN:
	        is3GNetwork = false;
	        break;
	    case TelephonyManager.NETWORK_TYPE_LTE:
	        is3GNetwork = true;
	        break;
	        
	    }
	    
	    return is3GNetwork;
	}

	
	public static String getLocalHostIp() {  
	    try {  
	        // Returns the first non-loopback IPv4 address in interface enumeration order, so IPv6
	        // addresses are skipped. The result is "" when there is none or when a SocketException
	        // occurs.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {  
	                    return inetAddress.getHostAddress();  
	                }  
	            }  
	        }  
	    } catch (SocketException ex) {  
	        ex.printStackTrace();
	    }  
	    return "";  
	}
	
	public static String getLocalMac(Context context) {
	    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    // A null MAC address is concatenated as the text "null" after the label.
	    return "本机的mac地址是：" + info.getMacAddress();
	} 
	
	/**
	 * 
	 * wifi是否打开
	 * 
	 * 
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static boolean isWiFiActive(Context context) {

		// True only when the active network's type name is exactly "WIFI" and it is connected;
		// isNetworkAvaiable checks isAvailable instead.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				if (info.getTypeName().equals("WIFI") && info.isConnected()) {
					return true;
				}

			}
		}

		return false;

	}
}
