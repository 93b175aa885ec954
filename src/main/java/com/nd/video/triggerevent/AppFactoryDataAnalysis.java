/*
 * Builds analytics parameter maps and hands them to AppFactory under the single event name
 * appfactory_data_analytics_event. Each static method checks its inputs first; a null context or a
 * missing required id is logged and the call is dropped. It then puts the kind of record in
 * operate_name (a lifecycle type, onEvent or onEventValue) and the page or event name in
 * operate_param, adds any optional extras, and fires the event. No state is kept between calls.
 */
package com.nd.video.triggerevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据分析工具类<br/>
 *
 * 直接使用SDK的触发机制，没有重新封装<br/>
 * `operate_name` - 操作名字<br/>
 * `operate_param` - 操作参数<br/>
 * `operate_param_map` - 附加信息<br/>
 * `operate_param_value` - 操作数值<br/>
 *
 */
public class AppFactoryDataAnalysis {

    private static final String TAG = "AppFactoryDataAnalysis";

    /**
     * Values for the type argument of triggerLifeEvent; they are sent unchanged as operate_name.
     */
    public static final String DATA_ANALYSIS_ONPAUSE = "onpause";
    public static final String DATA_ANALYSIS_ONRESUME = "onresume";
    public static final String DATA_ANALYSIS_ONPAGESTART = "onpagestart";
    public static final String DATA_ANALYSIS_ONPAGEEND = "onpageend";

    /**
     * 记录界面生命周期事件
     *
     * @param context
     * @param type 事件类型 DATA_ANALYSIS_ON..
     * @param pageName
     */
    public static void triggerLifeEvent(Context context, String type, String pageName) {
        if (context == null) {
            Logger.w(TAG, "triggerEvent context is null");
            return;
        }

        MapScriptable<String, String> paramMap = new MapScriptable<String, String>();
        paramMap.put("operate_name", type);
        // pageName is optional; when it is null, only operate_name is sent.
        if (pageName != null) {
            paramMap.put("operate_param", pageName);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", paramMap);
    }

    /**
     * 记录计数事件
     *
     * @param context
     * @param eventId 事件名字
     * @param labelId 自定义标签，可用于细分分类。
     */
    public static void triggerEvent(Context context, String eventId, String labelId) {
        if (context == null) {
            Logger.w(TAG, "triggerEvent context is null");
            return;
        }

        // A counted event needs an id, so a null or empty eventId is logged and nothing is fired.
        if (StringUtils.isEmpty(eventId)) {
            DebugUtils.loges(TAG, "triggerEvent eventId is null");
            return;
        }

        MapScriptable<String, String> paramMap = new MapScriptable<String, String>();
        paramMap.put("operate_name", "onEvent");
        paramMap.put("operate_param", eventId);
        // The label goes under operate_param_map_value, not under the nested operate_param_map
        // used by triggerEventValue; an empty label is left out.
        if (!TextUtils.isEmpty(labelId)) {
            paramMap.put("operate_param_map_value", labelId);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", paramMap);
    }

    /**
     * 记录数值事件
     *
     * @param context
     * @param eventId 该数值归属的类别。
     * @param labelId 可用于细分分类。
     * @param type 自定义类型，可用来细分数据。
     * @param du 该数值的大小。为0或者负数时不记录。
     */
    public static void triggerEventValue(Context context, String eventId, String labelId, String type, int du) {
        if (context == null) {
            Logger.w(TAG, "triggerEvent context is null");
            return;
        }
        if (StringUtils.isEmpty(eventId)) {
            DebugUtils.loges(TAG, "triggerEventValue eventId is null");
            return;
        }
        // Unlike triggerEvent, the label is required here, because it becomes SubEventId in the
        // nested map.
        if (StringUtils.isEmpty(labelId)) {
            DebugUtils.loges(TAG, "triggerEventValue subEventId is null");
            return;
        }

        // Nested map sent as operate_param_map: labelId "play" with type "hd" gives
        // {SubEventId=play, type=hd}, and an empty type is omitted.
        Map<String, String> WriteTypeMap = new HashMap<String, String>();
        WriteTypeMap.put("SubEventId", labelId);
        if (!StringUtils.isEmpty(type)) {
            WriteTypeMap.put("type", type);
        }
        MapScriptable<String, String> paramMap = new MapScriptable<String, String>();
        paramMap.put("operate_name", "onEventValue");
        paramMap.put("operate_param", eventId);
        paramMap.put("operate_param_map", WriteTypeMap);
        // Only a positive value is attached; with du 0 or -5 the event still fires, but without
        // operate_param_value.
        if (du > 0) {
            paramMap.put("operate_param_value", du);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", paramMap);
    }
}
