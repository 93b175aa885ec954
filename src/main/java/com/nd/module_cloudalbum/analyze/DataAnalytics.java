/*
 * Turns analytics calls into AppFactory events that carry a MapScriptable with the operation name
 * and event id. logEvent sends onEvent, while the map variants send onEventValue with a map and,
 * in logEventMapValue, an int value.
 */
package com.nd.module_cloudalbum.analyze;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Every method sends its request as the same app-factory event, with the operation named in
 * "operate_name". A null context makes every method a silent no-op.
 */
public final class DataAnalytics {

    /**
     * Sends a plain onEvent, with eventId passed as the operate parameter.
     */
    public static final void logEvent(Context context, String eventId, String mapValue){
        logEventDetail(context, "onEvent", eventId, mapValue);
    }

    /**
     * logEvent passes its event id as operateParam; for example logEvent(ctx, "x", "") sends
     * operate_name onEvent and operate_param x with no map value.
     */
    public static final void logEventDetail(Context context, String operateName, String operateParam, String mapValue){
        if (context != null){
            MapScriptable params = new MapScriptable();
            params.put("operate_name", operateName);
            params.put("operate_param", operateParam);
            // The map-value key is left out for null or empty input instead of being sent empty.
            if(!TextUtils.isEmpty(mapValue)){
                params.put("operate_param_map_value", mapValue);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", params);
        }
    }

    public static final void logEventMap(Context context, String eventId, Map map){
        if (context != null){
            MapScriptable params = new MapScriptable();
            params.put("operate_name", "onEventValue");
            params.put("operate_param", eventId);
            // The map is put in as given, with no null check.
            params.put("operate_param_map", map);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", params);
        }
    }

    /**
     * For example logEventMapValue(ctx, "e", m, 3) sends operate_name onEventValue, operate_param
     * e, the map m and the value 3.
     */
    public static final void logEventMapValue(Context context, String eventId, Map map, int value) {
        if (context != null){
            MapScriptable params = new MapScriptable();
            params.put("operate_name", "onEventValue");
            params.put("operate_param", eventId);
            params.put("operate_param_map", map);
            // Same as logEventMap, plus a numeric value under "operate_param_value".
            params.put("operate_param_value", value);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", params);
        }
    }
}
