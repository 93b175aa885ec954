/*
 * Packs an analytics request into a MapScriptable and fires it as the single app-factory event
 * named by APPFACTORY_DATA_ANALYTICS_EVENT through AppFactory.instance().triggerEvent. The short
 * overloads fill in the global context from AppContextUtil and pick the operation name, "onEvent"
 * or "onEventValue", then delegate to one of the two full overloads that build the payload.
 * Optional entries are added only when they carry content, so an empty value or an empty map
 * leaves its key out of the payload.
 */
package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 数据统计工具类
 */
public class BaseAnalyticsUtil {
    /**
     * 数据统计事件名称
     */
    private static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    /**
     * The operation name is stored under this key, and its two values below tell the receiver
     * whether the event carries a parameter map.
     */
    private static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_NAME_ON_EVENT = "onEvent";
    private static final String OPERATE_NAME_ON_EVENT_VALUE = "onEventValue";

    /**
     * The event id goes under OPERATE_PARAM; the map and value keys are optional and are present
     * only when non-empty.
     */
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    public static void triggerAnalyticsEvent(String param) {
        // Passes a null value, so the payload ends up with only operate_name=onEvent and
        // operate_param=param.
        triggerAnalyticsEvent(AppContextUtil.getContext(), param, null);
    }

    public static void triggerAnalyticsEvent(String param, String value) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), param, value);
    }

    public static void triggerAnalyticsOnEventValue(String param, Map<String, String> map) {
        // An empty string is passed as the value, so no value key is added and only the map (when
        // non-empty) accompanies the name and param.
        triggerAnalyticsOnEventValue(AppContextUtil.getContext(), param, map, "");
    }

    public static void triggerAnalyticsEvent(Context context, String param, String value) {
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT, param, value);
    }

    public static void triggerAnalyticsOnEventValue(Context context, String param, Map<String, String> map, String value) {
        triggerAnalyticsEvent(context, OPERATE_NAME_ON_EVENT_VALUE, param, map, value);
    }

    public static void triggerAnalyticsEvent(Context context, String operateName, String operateParam, String mapValue) {
        MapScriptable mapScriptable = new MapScriptable();

        mapScriptable.put(OPERATE_NAME, operateName);
        mapScriptable.put(OPERATE_PARAM, operateParam);
        // Null or empty values are skipped, so triggerAnalyticsEvent("x") sends just
        // {operate_name: onEvent, operate_param: x}.
        if (!TextUtils.isEmpty(mapValue)) {
            mapScriptable.put(OPERATE_PARAM_MAP_VALUE, mapValue);
        }

        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
    }

    public static void triggerAnalyticsEvent(Context context, String operateName, String operateParam, Map<String, String> map, String mapValue) {
        MapScriptable mapScriptable = new MapScriptable();

        mapScriptable.put(OPERATE_NAME, operateName);
        mapScriptable.put(OPERATE_PARAM, operateParam);
        // A null or empty map is left out, so the receiver never gets an empty operate_param_map
        // entry.
        if (map != null && !map.isEmpty()) {
            mapScriptable.put(OPERATE_PARAM_MAP, map);
        }

        if (!TextUtils.isEmpty(mapValue)) {
            mapScriptable.put(OPERATE_PARAM_MAP_VALUE, mapValue);
        }

        AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, mapScriptable);
    }
}
