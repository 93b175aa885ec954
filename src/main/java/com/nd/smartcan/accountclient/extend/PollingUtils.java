/*
 * Schedules and cancels a repeating AlarmManager alarm that starts a given service class. The
 * start and stop paths build the PendingIntent from the same request code and service class, so
 * stop cancels what start registered. The two-argument start fires first after a 10 s delay and
 * then every 24 h.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * <p>
 * Title: PollingUtils
 * </p>
 * <p>
 * Description: 轮询服务辅助类，用来开启关闭某个轮询任务
 * </p>
 */

public final class PollingUtils {
	private static final String TAG="PollingUtils";
	// 触发服务的启动
	public static final int REQUEST_CODE = 99;
	//首次启动的延迟
	private static final int TRIGGER_DELAY=10*1000;
	//间隔24小时
	private static final int INTERVAL_MILLIS=24*60*60*1000;
	
	public PollingUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 开启轮询服务
	 */
	public static void startPollingService(Context context, Class<?> service, long triggerAtMillis,long intervalMillis) {
		Logger.d(TAG, "startPollingService:" + service);
		// triggerAtMillis must be on the time-since-boot clock, because the alarm below uses
		// ELAPSED_REALTIME, not wall-clock time.
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, service);
		// The same request code and service class give a matching PendingIntent, so calling this
		// again replaces the earlier alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getService(context,
				REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
//		不唤醒设备。4.4后会使用不准确的时间
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, intervalMillis, pendingIntent);
	}

	/**
	 * 开启轮询服务
	 */
	public static void startPollingService(Context context, Class<?> service) {
		// Example: with elapsedRealtime() at 5,000 ms, the first run is at 15,000 ms and later
		// runs follow every 86,400,000 ms.
		long triggerAtTime=SystemClock.elapsedRealtime()+TRIGGER_DELAY;
		startPollingService(context, service, triggerAtTime, INTERVAL_MILLIS);
	}
	
	/**
	 * 停止轮询服务
	 */
	public static void stopPollingService(Context context, Class<?> cls) {
		Logger.d(TAG, "stopPollingService:"+cls);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, cls);
		// Built exactly as in the start path so that it matches the registered PendingIntent; if
		// cls differs from the class that was started, nothing is cancelled.
		PendingIntent pendingIntent = PendingIntent.getService(context,
				REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pendingIntent);
	}
}
