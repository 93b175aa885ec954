/*
 * Static queries about device and app state, each fetching system services through SdkManager's
 * application: connectivity, keyguard, external storage, telephony IDs, screen size, locale,
 * running services and foreground processes. isAppOnForeground combines isScreenLock with
 * getActivePackages, which picks one of two process-listing methods by API level. The other
 * helpers format dates, extract file extensions and probe for a class by name.
 */
package com.nd.smartcan.datalayer.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * SDK上下文环境信息
 */
public class SdkEnvironment {
    private static final String TAG = "SdkEnvironment";

    public SdkEnvironment() {
        // 保留对Hack类的引用
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * 网络是否可用
     * 
     * @return true 可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) SdkManager.sharedManager().getApp().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Returns true as soon as any network reports CONNECTED; a missing service or null
                // array counts as offline.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 手机是否锁屏
     * 
     * @return true 锁屏
     */
    public static boolean isScreenLock() {
        KeyguardManager mKeyguardManager = (KeyguardManager) SdkManager.sharedManager()
                .getApp().getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which isAppOnForeground treats as not in the
        // foreground.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 按照指定格式化当前时间
     * 
     * @param date 日期
     * @return String -
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(Date date) {
        return formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按照指定格式化当前时间
     * 
     * @param date 日期
     * @param formatstring 格式化类型
     * @return String -
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(Date date, String formatstring) {
        // A new SimpleDateFormat per call means no formatter is shared between threads calling at
        // once.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatstring);

        return dateFormat.format(date);
    }

    /**
     * 获取文件的后缀名
     * 
     * @param p_file 文件
     * @return String -
     */
    public static String getFileExt(String p_file) {
        if (TextUtils.isEmpty(p_file)) {
            return "";
        }
        String extName = "";
        // Uses the last dot: "a.tar.gz" gives "gz", "name." and "README" give an empty string, and
        // a dot only in a directory, as in "dir.d/file", gives "d/file".
        int index = p_file.lastIndexOf(".");
        if (index == -1) {
            extName = "";
        } else {
            extName = p_file.substring(index + 1);
        }
        return extName;
    }

    /**
     * sd卡是否存在
     * 
     * @return true 存在
     */
    public static boolean isSdcardExist() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取手机唯一标识码(UUID)
     * 
     * @return String -
     */
    public static String getUUID() {
        String uuid = "";
        try {
            // 使用 IMEI、SIM序列号和ANDROID_ID 作为生成唯一码的依据
            TelephonyManager tm = (TelephonyManager) SdkManager.sharedManager()
                    .getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // Prefixing with "" turns a null ID into the text "null", so the hashes below never
            // see null.
            String tmDevice = "" + tm.getDeviceId();
            String tmSerial = "" + tm.getSimSerialNumber();
            String androidId = ""
                    + Settings.Secure.getString(SdkManager.sharedManager().getApp().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
            // The most significant 64 bits are the ANDROID_ID hash sign-extended to long; the
            // least significant hold the device ID hash in the upper 32 bits, with the SIM serial
            // hash ORed in as a sign-extended int.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            // Any exception leaves uuid empty, so callers get "" instead of an exception.
            Logger.w(SdkEnvironment.class, "" + e.getMessage());
        }
        android.util.Log.d("debug", "uuid=" + uuid);
        return uuid;
    }

    /**
     * 判断当前设备是不是平板设备
     * 
     * @return boolean 是：true;否：false
     */
    public static boolean isTabletDevice() {
        boolean isTablet = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Configuration con = SdkManager.sharedManager().getApp().getResources()
                    .getConfiguration();
            try {
                // isLayoutSizeAtLeast is called by reflection; any failure leaves the result
                // false, as do API levels below Honeycomb.
                Method mIsLayoutSizeAtLeast = con.getClass().getMethod(
                        "isLayoutSizeAtLeast", int.class);
                Boolean r = (Boolean) mIsLayoutSizeAtLeast.invoke(con,
                        Configuration.SCREENLAYOUT_SIZE_XLARGE);

                isTablet = r;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isTablet;
    }

    /**
     * 获取当前语言,使用国家简称表示,如：CN：中国;KR:韩国;US:US;JP:日本;TW：台湾
     * 
     * @return String - 当前语言
     */
    public static String getLanguage(){
    	Locale currentLocale = Locale.getDefault();  
    	// Returns the default locale's country code, not its language code: zh_CN gives "CN", and
    	// a locale without a country gives an empty string.
    	String currentLanguage = currentLocale.getCountry();    return currentLanguage;
    }

	/**
	 * 检测Service是否已经启动
	 * 
	 * @param serviceName
	 *            Service的全名
	 * @return True if the service is running.
	 */
	public static boolean isServiceWorked(String serviceName) {
		ActivityManager myManager = (ActivityManager) SdkManager.sharedManager()
				.getApp().getSystemService(Context.ACTIVITY_SERVICE);
		// Only up to 30 running services are examined, each compared by its exact fully qualified
		// class name.
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断App是否已经处于前台
	 * 
	 * @return Boolean -
	 */
	public static boolean isAppOnForeground() {
		// A locked screen counts as not in the foreground without querying processes.
		if (isScreenLock())// 锁屏状态，没有前台
			return false;
		else {
			try {
				String[] topActivity = getActivePackages();
				String pname = SdkManager.sharedManager().getApp()
						.getApplicationContext().getPackageName();
				// Only element 0 is compared; an empty array throws, and the catch below returns
				// false.
				if (TextUtils.equals(topActivity[0], pname)) {
					return true;
				}
				return false;
			} catch (Exception e) {
				Logger.w(SdkEnvironment.TAG, "isAppOnForeground:"
						+ e.getMessage());
				return false;
			}
		}
	}

	/**
	 * android 低版本前台活动获取
	 * 
	 * @return String[] - 顶层活动包列表
	 */
	private static String[] getActivePackagesKitkatWatch() {
		String[] activePackages;
		ActivityManager activityManager = (ActivityManager) SdkManager
				.sharedManager().getApp().getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		// Takes the top activity of the most recent task, giving a one-element array;
		// getRunningTasks(1) returns at most one task.
		ComponentName componentName = taskInfo.get(0).topActivity;
		activePackages = new String[] { componentName.getPackageName() };
		return activePackages;
	}

	/**
	 * android L前台程序获取
	 * 
	 * @return String[] - 顶层活动包列表
	 */
	@TargetApi(21)
	private static String[] getActivePackagesLollipop() {
		ActivityManager mActivityManager = (ActivityManager) SdkManager
				.sharedManager().getApp().getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		Set<String> activePackages = new HashSet<String>();
		List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager
				.getRunningAppProcesses();
		// Collects every package of each IMPORTANCE_FOREGROUND process; the HashSet drops
		// duplicates and has no defined order, so which package lands at index 0 for
		// isAppOnForeground is not fixed.
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				activePackages.addAll(Arrays.asList(processInfo.pkgList));
			}
		}
		return activePackages.toArray(new String[activePackages.size()]);
	}

	/**
	 * 顶层活动的包
	 * 
	 * @return String[] - 顶层活动包列表
	 */
	private static String[] getActivePackages() {
		String[] activePackages;
		// API 21 and above use the process list; older levels use the running-task list.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activePackages = getActivePackagesLollipop();
		} else {
			activePackages = getActivePackagesKitkatWatch();
		}
		return activePackages;
	}

	/**
	 * *************************************************************
	 * 
	 * 检查是否有google map 完成
	 * 
	 * @return true if has
	 */
	public static boolean checkHasMapLib() {
		boolean hasMap = true;
		try {
			// Any Exception, including ClassNotFoundException when the class is absent, makes the
			// result false.
			Class.forName("com.google.android.maps.MapActivity");
		} catch (Exception ex) {
			hasMap = false;
			Logger.w(SdkEnvironment.class, "has no map lib");
		}
		return hasMap;
	}
}
