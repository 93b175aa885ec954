package com.nd.ele.android.note.common;

import android.util.Log;

/**
 * <pre> 便于检索本模块的日志输出 </pre>
 */
public class NoteLog {
    /**
     * <pre> 日志前缀 </pre>
     * ele-note/XxxActivity[.yyy()]
     * ele-note/XxxActivity
     * <p/>
     * 调用此类的输出方法，将自动添加此前缀，便于区分本模块输出的日志
     */
    public static final String TAG = "ele-note/";

    /**
     * <pre> 是否在调试 </pre>
     * [DEBUG=true:输出 DEBUG 日志；DEBUG=false:不输出 DEBUG 日志]
     */
    public static boolean DEBUG = true;

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }

    /**
     * Only debug output is gated by DEBUG; info, warning and error always log. Every tag gets the
     * prefix, so "Foo" logs as "ele-note/Foo".
     */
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
