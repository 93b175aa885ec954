/*
 * Stateless static helpers for input checks, connectivity and language detection, plus wrappers
 * that forward analytics events and page timing to EventAspect. The page wrappers prefix each page
 * name with social_backpack_, so a start call and its end call must pass the same name to pair up.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.EventAspect;

/**
 * <pre>
 * 工具类
 * 
 */
public final class AppUtils
{
	/**
	 * 判断是否是数字字符串
	 * @param s
	 * @return
	 */
	public static boolean isNumeric(String s){
		// Null and whitespace-only strings are rejected first, because the pattern alone would
		// match an empty string; "123" passes, while " 12" and "1.5" fail because matches needs
		// the whole string to be digits.
		if(s != null && !"".equals(s.trim())){
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(s);
			return isNum.matches();
		}
		return false;
	}
	
    /**
     * <pre>
     * 网络是否已连接
     * 
     */
    public  static boolean isNetworkAvailable(Context c){
    	if(c == null){
    		return false;
    	}
    	 ConnectivityManager conMan = (ConnectivityManager) c.getSystemService(c.CONNECTIVITY_SERVICE);
    	 // getActiveNetworkInfo is null when no network is active, and that case is reported as
    	 // unavailable.
    	 NetworkInfo info = conMan.getActiveNetworkInfo();
    	 if (info != null)
    	 {
    		 return info.isAvailable();
    	 }
    	 return false;
    }

   /**
	 * <pre>
	 * 是否为中东语言
	 * 
	 */
	public static boolean isArabicLanguage(Context context)
	{
        boolean rslt = false;
        String lang = AppFactory.instance().getAppLanguageType();
        // The value "default" means the device locale is used; any other value is the configured
        // language.
        if(lang.equals("default")){//判断当前手机系统语言是否为中东语言
            if(Locale.getDefault().getLanguage().contains("ar")){
                // The device locale only counts from API 17, the level at which Android added
                // right-to-left layout support.
                if(android.os.Build.VERSION.SDK_INT >= 17) {
                    rslt = true;
                }
            }
        }else{//判断SDP语言配置是否为中东语言
            // contains is used rather than equals, so a tag such as "ar-SA" also matches.
            if(lang.contains("ar")) {
                rslt = true;
            }
        }
		return rslt;
	}
    public static void trackEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }
    public static void trackEvent(Context context, String eventId,Map map) {
        EventAspect.statisticsEvent(context, eventId, map);
        // The log tag is the calling context's class name, so context must not be null here.
        Logger.i(context.getClass().getSimpleName(), "发送自定义事件id：" + eventId);
    }

    public static void startPageSession(Context context, String pageName) {
        EventAspect.beginSession(context);
        EventAspect.startPage(context, "social_backpack_" + pageName);
    }

    public static void endPageSession(Context context, String pageName) {
        EventAspect.endSession(context);
        EventAspect.endPage(context, "social_backpack_" + pageName);
    }
}
