/*
 * Reports whether a service with a given class name from this app's own package appears in the
 * ActivityManager's list of running services. It also has shortcuts for CoreService and a notify
 * service, both named by fully qualified class name.
 */
package com.nd.sdp.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 定位service状态
 *
 */
public class ServiceStateUtils {

	public static boolean isCoreServiceRunning(Context applicationContext) {
		// The class name is a literal string, so renaming or moving CoreService without updating
		// it would make this always report false.
		return isServiceRunning(applicationContext, "com.nd.sdp.core.CoreService");
	}

	public static boolean isNotifyServiceRunning(Context applicationContext) {
		return isServiceRunning(applicationContext, "nd.sdp.android.im.notifyservice.NotifyService");
	}

	/**
	 * 定位服务是否运行
	 * @param context
	 * @param serviceName
	 * @return
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		// A null context yields false without querying the system.
		boolean isServiceRunning = false;
		if (context != null) {
			ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE requests the whole list rather than a truncated one.
			List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
			if (runningServiceInfos.size() > 0){
				long s  = System.currentTimeMillis();
				for (int i = 0; i < runningServiceInfos.size(); ++i) {
					String name = runningServiceInfos.get(i).service.getClassName().toString();
					String packageName = runningServiceInfos.get(i).service.getPackageName().toString();
					//只从当前运行的服务中定位
					if (name.equalsIgnoreCase(serviceName) && packageName.equalsIgnoreCase(context.getPackageName())) {
						isServiceRunning = true;
						break;
					}
				}
			}
		}
		return isServiceRunning;
	}

}
