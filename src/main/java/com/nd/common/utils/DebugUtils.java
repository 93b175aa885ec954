/*
 * Static logging helpers: warnings, debug and error text always go to the SmartCan Logger under an
 * SDP tag, and debug and error text are also mirrored to Android Log while isDebug, false by
 * default, is set through setDebug. Null text is replaced by "info is null", and exceptions are
 * flattened into their stack frames before being logged as errors.
 */
package com.nd.common.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class DebugUtils {
    private static final String TAG = "VideoConference";
    private static String MODULE_NAME = "APP";
    private static boolean isDebug = false;

    public DebugUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void logw(String className,String info) {
        Logger.w(getSDPTag(className),info == null?"info is null":info);
    }

    public static void logd(String className,String info) {
        Logger.d(getSDPTag(className),info == null?"info is null":info);
        if (isDebug) {
            Log.d(getTag(className), info == null ? "info is null" : info);
        }
    }

    public static void loges(String className,Exception e) {
        loges(className, "", e);
    }

    /**
     * Nothing is logged for a null exception or one without stack frames; the exception message is
     * not included, only the method name, " : " and one frame per line.
     */
    public static void loges(String className,String method, Exception e) {
        if (e != null) {
            StringBuffer sb = new StringBuffer();
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements == null || stackTraceElements.length == 0)
                return;
            for (StackTraceElement i : stackTraceElements) {
                if (i != null)
                    sb.append(i.toString() + "\n");
            }
            loges(className,method +" : "+sb.toString());
        }
    }

    public static void loges(String className,String info) {
        loges(className,info, true);
    }

    /**
     * save is true on every call shown, so errors always reach Logger and also reach Log only in
     * debug mode.
     */
    private static void loges(String className,String info, boolean save) {
        if (save) {
            Logger.e(getSDPTag(className),info == null?"info is null":info);
        }
        if (isDebug) {
            Log.e(getTag(className), info == null ? "info is null" : info);
        }
    }

    /**
     * getTag("X") gives "VideoConference | APP | X" and getSDPTag("X") gives "VideoConference |
     * SDP | X"; a null name gives just "VideoConference".
     */
    public static String getTag(String className) {
        return className!=null?TAG +" | "+ MODULE_NAME+" | "+className:TAG;
    }

    public static String getSDPTag(String className) {
        return className!=null?TAG +" | SDP | "+className:TAG;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        DebugUtils.isDebug = isDebug;
    }
}
