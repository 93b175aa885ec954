/*
 * Logs slow requests as warnings: writeLog measures the milliseconds since startTime and, once
 * that reaches the shared static MIN_TIME threshold, substitutes the configured base URL for the
 * placeholder, then formats the start time, the message and the delay under one tag. setMinTime
 * changes that threshold for every caller.
 */
package com.nd.android.cmtirt.utils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CmtIrtSdkLog {
	private final static String TAG = "CMTIRTSDK";
	private final static String LOG_FORMAT = "[%1s] : %2s : 耗时:%3s";
	private final static String TIME_FORMAT = "yyyy-MM-dd hh:mm:ss";
	public static long MIN_TIME = 1000;
	public static SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
	
	public CmtIrtSdkLog() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private static String formatTime(long startTime) {
		String formatTime = "";		
		try {
			formatTime = sdf.format(new Date(startTime));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return formatTime;
	}
	
	public static void setMinTime(long minTime) {
		MIN_TIME = minTime;
	}
	
	public static void writeLog(String url, long startTime) {
		try {
			long delay = System.currentTimeMillis() - startTime;
			// Example: with MIN_TIME 1000, a call that started 1200 ms ago is logged, while one at
			// 999 ms is skipped.
			if(delay >= MIN_TIME) {
				String msg = url.replace("${CmtIrtUrl}", CmtIrtConfigManager.INSTANCE.getCmtIrtUrl());
				String msgInfo = String.format(LOG_FORMAT, formatTime(startTime), msg, String.valueOf(delay));
				Logger.w(TAG, msgInfo);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
