/*
 * Static logging helpers: warning and error logs reach Android Log only while the isDebug flag is
 * set, and isCloseLog reports the inverse of that flag. Both stack-trace printers log at error
 * level under the DebugUtils tag whatever the flag is.
 */
package com.nd.android.video.util;

import android.content.Context;
import android.util.Log;

public class DebugUtils {

    private static boolean isDebug = true;
    private static Context context;

    public static String JUSTALK_SDK_ADAPTER = "jusTalkSdkAdapter";
    public static String AGOR_SDK_ADAPTER = "agoraSdkAdapter";
    public static String QQ_SDK_ADAPTER = "qqSdkAdapter";


    public static boolean isCloseLog() {
        if (isDebug) {
            return false;
        }
        return true;
    }
    
    public static void loge(String type, String method) {
        if (isDebug) {
            Log.e(type, method);
        }
    }
    public static void logw(String type, String method) {
        if (isDebug) {
            Log.w(type, method);
        }
    }
    
    public static void printTraceStack() {
    	// A throwaway Exception is built only to capture the current call stack, so the first
    	// frame logged is this method itself.
    	Exception exception = new Exception();
    	StackTraceElement[] stackTrace = exception.getStackTrace();
    	Log.e("DebugUtils", exception.toString());
    	for (StackTraceElement ste : stackTrace) {
    		Log.e("DebugUtils", ste.toString());
    	}
    }
    
    public static void printTraceStack(Exception exception) {
    	StackTraceElement[] stackTrace = exception.getStackTrace();
    	Log.e("DebugUtils", exception.toString());
    	for (StackTraceElement ste : stackTrace) {
    		Log.e("DebugUtils", ste.toString());
    	}
    }

}
