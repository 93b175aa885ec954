/*
 * Sends analytics events through AppFactory as a MapScriptable table. The overloads funnel into
 * each other. The short forms supply the app context, a string extra selects the "onEvent"
 * operation and a map extra selects "onEventValue". Both paths build a table holding operate_name
 * and operate_param, add the extra, and fire it as "appfactory_data_analytics_event".
 */
package com.nd.sdp.android.opencourses.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class BaseAnalyticsUtil {

    public BaseAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void triggerAnalyticsEvent(String operateParam) {
        // Passes an empty value, which the four-argument form drops, so triggerAnalyticsEvent("x")
        // sends only operate_name "onEvent" and operate_param "x".
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParam, "");
    }

    public static void triggerAnalyticsEvent(String operateParam, String operateParamMapValue) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParam, operateParamMapValue);
    }

    public static void triggerAnalyticsEvent(String operateParamKey, Map<String, String> opeateParamMap) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), operateParamKey, opeateParamMap);
    }

    public static void triggerAnalyticsEvent(Context context, String operateParam, String operateParamMapValue) {
        triggerAnalyticsEvent(context, "onEvent", operateParam, operateParamMapValue);
    }

    public static void triggerAnalyticsEvent(Context context, String operateParam, Map<String, String> opeateParamMap) {
        triggerAnalyticsEvent(context, "onEventValue", operateParam, opeateParamMap);
    }

    public static void triggerAnalyticsEvent(Context context, String operateName,
                                             String operateParam, String operateParamMapValue) {
        MapScriptable table = getAnalyticsMapScriptable(operateName, operateParam);
        // TextUtils.isEmpty is true for null or zero length, so such values leave the key out
        // rather than storing an empty entry.
        if (!TextUtils.isEmpty(operateParamMapValue)) {
            table.put("operate_param_map_value", operateParamMapValue);
        }
        triggerAnalyticsEvent(context, table);
    }

    public static void triggerAnalyticsEvent(Context context, String operateName,
                                             String operateParam, Map<String, String> opeateParamMap) {
        MapScriptable table = getAnalyticsMapScriptable(operateName, operateParam);
        // Put without any check, unlike the string value above.
        table.put("operate_param_map", opeateParamMap);
        triggerAnalyticsEvent(context, table);
    }

    public static MapScriptable getAnalyticsMapScriptable(String operateName, String operateParam) {
        MapScriptable table = new MapScriptable<>();
        table.put("operate_name", operateName);
        table.put("operate_param", operateParam);
        return table;
    }

    /**
     * Every overload ends here with the same fixed event name, so operate_name and operate_param
     * are what distinguish one analytics event from another.
     */
    public static void triggerAnalyticsEvent(Context context, MapScriptable table) {
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }
}
