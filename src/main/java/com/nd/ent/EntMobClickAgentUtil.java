/*
 * Sends analytics events through the app factory. Both public methods pack the operation name and
 * its parameter, either a single value or a map, into a MapScriptable. That map goes out as the
 * appfactory_data_analytics_event event, and failures are logged instead of thrown.
 */
package com.nd.ent;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 统计事件：交给应用工厂的数据分析事件 appfactory_data_analytics_event
 */
public final class EntMobClickAgentUtil {

    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    private EntMobClickAgentUtil() {
    }

    /** 一个事件，带一个值（如页面名） */
    public static void triggerEvent(Context context, String operateName, String operateParam) {
        send(context, operateName, operateParam);
    }

    /** 一个事件，带若干键值 */
    public static void triggerEventValue(Context context, String operateName, Map<String, ?> values) {
        send(context, operateName, values);
    }

    private static void send(Context context, String operateName, Object operateParam) {
        // A null context sends nothing and raises no error.
        if (context == null) {
            return;
        }
        // An Exception thrown while building or sending the event is logged as a warning and does
        // not reach the caller, so tracking cannot break the calling code.
        try {
            MapScriptable<String, Object> params = new MapScriptable<>();
            params.put("operate_name", operateName);
            params.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, params);
        } catch (Exception e) {
            // Falls back to toString when the message is null, so the log line always has text.
            android.util.Log.w("EntMobClickAgentUtil", e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }
}
