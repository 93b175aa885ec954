/*
 * Static helpers for the lottery screens: a connectivity check, a digit-string test, the app's
 * accept-language and whether it is Arabic, and thin wrappers over EventAspect for custom events
 * and page statistics. The event wrappers add a log line or a fixed page-name prefix.
 * beginPageStatistics and endPageStatistics work as a pair around a page and must use the same
 * page name.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.EventAspect;

/**
 * 自定义的公用静态函数
 *
 */
public final class CommonUtil {

    /** 判断网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        // getSystemService returns the platform ConnectivityManager, and the answer covers only
        // the currently active network, not every interface.
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null and this reports false.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // isAvailable is used rather than isConnected, so a network on which a connection is
            // possible but not yet made still counts as available.
            result = networkInfo.isAvailable();
        }
        return result;
    }


    /**
     * 判断字符串是否是数字
     * @param str
     * @return
     */
    public static boolean isDigits(String str) {
        // The trim only decides whether the string is blank; the untrimmed string is matched
        // below, so " 12" returns false.
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        // The pattern "[0-9]*" also matches an empty string; the blank check above is what makes
        // "" and "  " return false. Signs and decimals like "-1" or "1.5" fail.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }


    public static String getAcceptLanguage(Context context) {
        // The context is unused; the language comes from the shared client setting.
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }


    public static boolean isArabicLanguage(Context context) {
        // Each call reads the shared setting again; nothing is cached here.
        String lang = getAcceptLanguage(context);
        // Only the exact code "ar" counts; a regional form such as "ar-SA" returns false.
        if ("ar".equals(lang)) {
            return true;
        } else {
            return false;
        }
    }


    // ############################### event sdk ###################################

    /** 发送自定义事件，没有任何额外的参数 */
    public static void logEvent(Context context, String eventId) {
        // Null params means the event carries only its id.
        logEventWithParams(context, eventId, null);
    }


    /**
     * 发送自定义事件，带有额外的参数
     * @param context
     * @param eventId
     * @param params 可选，该事件其他属性的键值对。比如：键：皮肤编号，值：皮肤名称
     */
    @SuppressWarnings({ "rawtypes" })
    public static void logEventWithParams(Context context, String eventId, Map params) {
        EventAspect.statisticsEvent(context, eventId, params);
        // Context must not be null here, because its class name is used as the log tag.
        Logger.i(context.getClass().getSimpleName(), "发送自定义事件id：" + eventId);
    }


    /**
     * 统计页面开始时，开启一个session会话，同时传入页面名称。
     */
    public static void beginPageStatistics(Context context, String pagename) {
        // The session is opened before the page is started.
        EventAspect.beginSession(context);
        // Page names get the "social_lottery_" prefix, so "home" is recorded as
        // "social_lottery_home"; the end call must pass the same name.
        EventAspect.startPage(context, "social_lottery_" + pagename);
    }


    /**
     * 统计结束时，结束Session会话，同时传入页面名称。
     */
    public static void endPageStatistics(Context context, String pagename) {
        // The session closes first and then the page, in the same order begin opened them.
        EventAspect.endSession(context);
        EventAspect.endPage(context, "social_lottery_" + pagename);
    }
}
