/*
 * Sends custom analytics events by packing an event type, an event name and an optional label or
 * key-value map into a MapScriptable. Each payload is fired through AppFactory under one fixed
 * event name. Overloads without a Context fill in AppContextUtil.getContext(). String-label
 * overloads use the "onEvent" type and Map overloads use "onEventValue". Every path ends in the
 * two-argument triggerAnalyticsEvent, and the class keeps no mutable state.
 */
package com.nd.hy.android.platform.course.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 提供通用的数据分析方法
 */
public class BaseAnalyticsUtil {

    /**
     * 默认的事件标签
     */
    private static final String DEFAULT_OPERATE_PARAM_MAP_VALUE = "";

    /**
     * Every payload is triggered under this one name; the event type and the event name travel
     * inside the payload under operate_name and operate_param.
     */
    private static final String ANALYTICS_EVENT_NAME = "appfactory_data_analytics_event";
    /**
     * 事件类型参数的key
     */
    private static final String OPERATE_NAME = "operate_name";

    /**
     * 有标签的自定义事件
     */
    private static final String CUSTOM_EVENT = "onEvent";

    /**
     * 键值对形式的自定义事件
     */
    private static final String CUSTOM_VALUE_EVENT = "onEventValue";

    /**
     * 事件名称参数的key
     */
    private static final String OPERATE_PARAM = "operate_param";

    /**
     * 事件键值对参数的key
     */
    private static final String OPERATE_PARAM_MAP = "operate_param_map";

    /**
     * 事件标签值参数的key
     */
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    public BaseAnalyticsUtil() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only places a reference to
        // the Hack class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 有标签的自定义事件统计
     *
     * @param key 定义的事件名称
     */
    public static void triggerAnalyticsEvent(String key) {
        // Passes the empty default label, which the four-argument String overload treats as
        // absent, so the payload gets no operate_param_map_value entry.
        triggerAnalyticsEvent(AppContextUtil.getContext(), key, DEFAULT_OPERATE_PARAM_MAP_VALUE);
    }

    /**
     * 有标签的自定义事件统计
     *
     * @param key   定义的事件名称
     * @param value 定义的事件标签值
     */
    public static void triggerAnalyticsEvent(String key, String value) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), key, value);
    }

    /**
     * 有标签的自定义事件统计
     *
     * @param key 定义的事件名称
     * @param map 定义的事件标签与对应的键值对关系
     */
    public static void triggerAnalyticsEvent(String key, Map<String, String> map) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), key, map);
    }

    /**
     * 有标签的自定义事件统计
     *
     * @param key   定义的事件名称
     * @param value 定义的事件标签值
     */
    public static void triggerAnalyticsEvent(Context context, String key, String value) {
        triggerAnalyticsEvent(context, CUSTOM_EVENT, key, value);
    }

    /**
     * 有标签的自定义事件统计
     *
     * @param key 定义的事件名称
     * @param map 定义的事件标签与对应的键值对关系
     */
    public static void triggerAnalyticsEvent(Context context, String key, Map<String, String> map) {
        triggerAnalyticsEvent(context, CUSTOM_VALUE_EVENT, key, map);
    }

    /**
     * 有标签的自定义事件
     *
     * @param eventName  事件类型
     * @param eventKey   定义的事件名称
     * @param eventValue 定义的事件标签名称
     */
    public static void triggerAnalyticsEvent(Context context, String eventName, String eventKey, String eventValue) {
        // A fresh payload is built on every call, so entries from one event never carry over into
        // another.
        MapScriptable mapScriptable = getAnalyticsMapScriptable(eventName, eventKey);
        // TextUtils.isEmpty is true for null and for "", so key "play" with value "" sends only
        // operate_name=onEvent and operate_param=play.
        if (!TextUtils.isEmpty(eventValue)) {
            mapScriptable.put(OPERATE_PARAM_MAP_VALUE, eventValue);
        }
        triggerAnalyticsEvent(context, mapScriptable);
    }

    /**
     * 有标签的自定义事件(键值对)
     *
     * @param eventName  事件类型
     * @param eventKey   定义的事件名称
     * @param eventValue 定义的事件标签与对应的键值对关系
     */
    public static void triggerAnalyticsEvent(Context context, String eventName, String eventKey, Map<String, String> eventValue) {
        MapScriptable mapScriptable = getAnalyticsMapScriptable(eventName, eventKey);
        // Unlike the label variant, the map is stored without an empty check, so a null or empty
        // map is still sent under operate_param_map.
        mapScriptable.put(OPERATE_PARAM_MAP, eventValue);
        triggerAnalyticsEvent(context, mapScriptable);
    }

    /**
     * 组装自定义事件统计所需参数
     *
     * @param eventName  事件类型
     * @param eventKey   定义的事件名称
     * @return 返回组装后的参数
     */
    public static MapScriptable getAnalyticsMapScriptable(String eventName, String eventKey) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(OPERATE_NAME, eventName);
        mapScriptable.put(OPERATE_PARAM, eventKey);
        return mapScriptable;
    }

    /**
     * 发送自定义事件统计
     *
     * @param context        上下文
     * @param mapScriptable 自定义事件统计所需参数
     */
    public static void triggerAnalyticsEvent(Context context, MapScriptable mapScriptable) {
        // Hands the payload to AppFactory with the given context; callers can also add their own
        // entries to a payload from getAnalyticsMapScriptable and send it through this method.
        AppFactory.instance().triggerEvent(context, ANALYTICS_EVENT_NAME, mapScriptable);
    }
}
