/*
 * Logs a warning with the start time, a message and the elapsed milliseconds when an operation
 * took at least MIN_TIME, which is 1000 ms unless setMinTime changes it. Any error while
 * formatting or logging is printed and swallowed, so callers never see it.
 */
package com.nd.android.weibo.util;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboSdkLog {

	private static final String TAG = "WEIBOSDK";
	private static final String LOG_FORMAT = "[%1s] : %2s : 耗时:%3s";
	private static final String TIME_FORMAT = "yyyy-MM-dd hh:mm:ss";

	private static long MIN_TIME = 1000;

	/**
	 * One SimpleDateFormat per thread, since that class is not safe to share across threads; each
	 * is created lazily on first use.
	 */
	private static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>();

	public WeiboSdkLog() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void setMinTime(long minTime){
		MIN_TIME = minTime;
	}

	private static String formatTime(long time) {
		try {
			SimpleDateFormat sdf = threadLocal.get();
			if(sdf==null){
				sdf = new SimpleDateFormat(TIME_FORMAT);
				threadLocal.set(sdf);
			}
			return sdf.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static void writeLog(String test, long beginTime) {

		try {
			long timeout=System.currentTimeMillis()-beginTime;
			// With the default, an operation started 2500 ms ago is logged with "2500" as its
			// duration, while one started 999 ms ago is skipped.
			if (timeout >= MIN_TIME) {
				String log = String.format(LOG_FORMAT, new Object[] {
						formatTime(beginTime),test.replace("${MicroBlogUrl}", MicroblogConfigManager.INSTANCE.getMicroblogUrl()), String.valueOf(timeout) });

				Logger.w(TAG, log);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
