/*
 * Thin wrapper over android.util.Log that prefixes every tag with "ele-exp/". Only d() checks
 * DEBUG, so info, warning and error lines are always written.
 */
package com.nd.ele.android.exp.data.common;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据服务内日志工具类。根据Debug开关只Debug模式下打印调试信息。
 */
public class ExpLog {
    public static final String TAG = "ele-exp/";
    /**
     * Public and non-final, so any caller can turn debug output off at runtime. It starts as true.
     */
    public static boolean DEBUG = true;

    public ExpLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }
    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG + tag, msg);
    }


    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }

}
