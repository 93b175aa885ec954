/*
 * Process-wide holder that keeps user, device, client and cache-type settings and passes log
 * objects on to CacheManager. Callers get the shared instance from getInstance, call init once
 * with a Context so that CacheManager is set up, and then hand records to saveLog together with a
 * LogType code.
 */
package com.nd.hy.androd.cache.log;

import android.content.Context;

import com.nd.hy.androd.cache.log.manager.CacheManager;
import com.nd.hy.androd.cache.log.manager.ReportLogManager;
import com.nd.sdp.imapp.fix.Hack;

public class ReportLog {
	private String mUserId;
	private String mDeviceId;
	private String mClient;
	private int mCacheType;
	private Context mContext;
	public String mWhiteExceptionTime;
	private static ReportLog sInstance;
	
	private ReportLog(){
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	
	public String getUserId(){
		return this.mUserId;
	}
	
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ReportLog getInstance(){
		if(sInstance == null){
			sInstance = new ReportLog();
		}
		return sInstance;
	}
	
	/**
	 * Must run before saveLog, because it is the only place in this class that calls
	 * CacheManager.init.
	 */
	public void init(Context context, String userId, String deviceId, String client, int cacheType){
		this.mContext = context;
		this.mUserId = userId;
		this.mDeviceId = deviceId;
		this.mClient = client;
		this.mCacheType = cacheType;
		CacheManager.init(context);
	}
	
	private void checkIsWhiteRoll(){
		// The cutoff is now plus 15 × 60 × 1000 = 900000 ms, stored as a decimal string and passed
		// to the upload call.
		mWhiteExceptionTime = String.valueOf(System.currentTimeMillis() + (15 * 60 * 1000));
		ReportLogManager.uploadWhiteRollFile(mWhiteExceptionTime);
	}
	
	public void saveLog(int logType, Object obj){
		CacheManager.saveDataToCache(logType, obj);
	}
}
