/*
 * Thin static wrappers over the shared Logger that prepend "weibo_log_" to every tag, so debug,
 * info, warn and error output from this module can be filtered by that prefix.
 */
package com.nd.android.weiboui;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 微博Logger，微博Logger前缀统一为 weibo_log_
 * 第一个参数为log接口、类或模块名
 * 第二个参数为具体log内容
 *
 */
public class WeiboLogger {

    public static void debug(String tag, String content) {
        Logger.d("weibo_log_" + tag, content);
    }

    public static void info(String tag, String content) {
        Logger.i("weibo_log_" + tag, content);
    }

    public static void warn(String tag, String content) {
        Logger.w("weibo_log_" + tag, content);
    }

    public static void error(String tag, String content) {
        Logger.e("weibo_log_" + tag, content);
    }

}
