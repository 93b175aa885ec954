/*
 * Wraps a native library behind static one-time steps: load() loads it, initWithAppKey then
 * initializes it with a config URL, and the native send and error calls rely on both. Two static
 * flags record each step, so repeating a step only logs a warning.
 */
package com.nd.datasdk;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

public class NDDataSdk {
	private static boolean mIsJniLoad = false;
	private static boolean mIsJniInit = false;
	
	public NDDataSdk() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static boolean isJniLoad() {
		return mIsJniLoad;
	}
	
	public static boolean isJniInit() {
		return mIsJniInit;
	}
	
	public static void load() {
		if(mIsJniLoad) {
			CloudLog.warn("Already load jni!");
			return;
		}
		
		// An Exception and the UnsatisfiedLinkError thrown by a failed loadLibrary are both
		// caught here.
		try {
			System.loadLibrary("NDDataSdk");
		} catch (Exception e) {
			CloudLog.exception("Native sdk load failed", e);
		} catch (UnsatisfiedLinkError e) {
			CloudLog.error("Native sdk load failed: " + e);
		}
		
		// The flag is set after the attempt whether loading succeeded or not, so any later call
		// only warns.
		mIsJniLoad = true;
	}
	
	/**
	 * Stops with a log when already initialized or when configUrl is null; otherwise it stores the
	 * native result, so a false result lets a later call try again.
	 */
	public static void initWithAppKey(String configUrl, int serverType) {
		if(mIsJniInit) {
			CloudLog.warn("Already init jni!");
			return;
		}
		
		if(configUrl == null) {
			CloudLog.error("Url is invalid");
			return;
		}
		
		mIsJniInit = initJni(configUrl, serverType);
		CloudLog.debug("Native init result = " + mIsJniInit);
	}
	
	public static native boolean sendBigDataJni(String jsonData, boolean needCompress);
	public static native String getLastErrorJni();
	private static native boolean initJni(String configUrl, int serverType);
}
