/*
 * Packs an analytics operation, plus an optional value, into a MapScriptable keyed by the
 * constants below. It fires that map as an app-factory event through AppFactory. The event is sent
 * only when AppFactory has been initialized.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Des: 数据采集工具类 实现发送统计事件，包含自定义参数的结果统计
 */

public class DataAnalysisUtil {
    /**
     * The key names below are read by whoever handles the event, so changing a string here changes
     * what that handler receives.
     */
    public static final String OPERATE_NAME = "operate_name";
    public static final String ELE2_EXAM_LIST = "ele2_exam_list";


    //操作参数
    public static final String OPERATE_PARAM = "operate_param";
    public static final String OPERATE_PARAM_MAP = "operate_param_map";
    public static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";

    public static final String OPERATE_NAME_ON_EVENT = "onEvent";
    public static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    /**
     * 访问自定义采集接口，和 onEvent 有相同的参数
     *
     * @param operate 操作或事件
     * @param value   事件 Map 参数
     */
    public static void onAnalyticsEvent(Context context, String operate, String value) {
        // The map always names the operation "onEvent". The caller's operate string goes under the
        // operation parameter key.
        MapScriptable hashMap = new MapScriptable<>();
        hashMap.put(OPERATE_NAME, OPERATE_NAME_ON_EVENT);
        hashMap.put(OPERATE_PARAM, operate);
        // An empty or null value leaves the value key out of the map entirely.
        if (!TextUtils.isEmpty(value)) {
            hashMap.put(OPERATE_PARAM_MAP_VALUE, value);
        }
        // When AppFactory is not yet initialized the event is dropped: it is not queued and no
        // error is raised.
        if (AppFactory.instance().isInited()) {
            AppFactory.instance().triggerEvent(context, APPFACTORY_DATA_ANALYTICS_EVENT, hashMap);
        }
    }

    /**
     * Sends the event without the value key.
     */
    public static void onAnalyticsEvent(Context context, String operate) {
        onAnalyticsEvent(context, operate, null);
    }
}
