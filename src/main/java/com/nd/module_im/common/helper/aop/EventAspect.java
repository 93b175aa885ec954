package com.nd.module_im.common.helper.aop;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the IM screens' analytics events (ids and labels of {@link ChatEventConstant}) to the
 * app's data-analytics event, the way the other components report theirs.
 */
public final class EventAspect {
    static final String APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    static final String OPERATE_NAME = "operate_name";
    static final String OPERATE_PARAM = "operate_param";
    static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    static final String OPERATE_NAME_ON_EVENT = "onEvent";

    private static Context sContext;

    public EventAspect() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the application context so no activity is held in the static field; a null context
     * leaves the earlier one in place.
     */
    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    /** An "onEvent" of the given id; the label goes along as the event's value. */
    public static void triggerEvent(String eventId, String param) {
        // Before init, or with an empty id, the event is dropped silently.
        if (sContext == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // The label goes in a map keyed by the id. Example: id "e1" with label "p" sends
        // operate_param "e1" and the value {e1=p}; an empty label sends no value.
        Map<String, String> value = null;
        if (!TextUtils.isEmpty(param)) {
            value = new HashMap<>();
            value.put(eventId, param);
        }
        triggerEvent(sContext, OPERATE_NAME_ON_EVENT, eventId, value);
    }

    /**
     * Sends one analytics operation (onEvent, onPageStart, onResume, ...) with its parameter and
     * value map, each left out when null.
     */
    public static void triggerEvent(Context context, String operateName, String param, Map value) {
        // A null context falls back to the one given to init; with neither, nothing is sent.
        Context ctx = context != null ? context : sContext;
        if (ctx == null) {
            return;
        }
        MapScriptable map = new MapScriptable();
        map.put(OPERATE_NAME, operateName);
        if (param != null) {
            map.put(OPERATE_PARAM, param);
        }
        if (value != null) {
            map.put(OPERATE_PARAM_MAP_VALUE, value);
        }
        // A failure in the analytics event is only logged and never reaches the caller.
        try {
            AppFactory.instance().triggerEvent(ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext(),
                    APPFACTORY_DATA_ANALYTICS_EVENT, map);
        } catch (RuntimeException e) {
            android.util.Log.w("EventAspect", "triggerEvent: " + e.getMessage());
        }
    }
}
