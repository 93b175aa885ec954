/*
 * Sends page-open, page-time and link-open analytics through AppFactory.triggerEvent. Each event
 * is a MapScriptable naming onEventValue, the event id and a string map with the page name.
 * Nothing is sent when the context is null.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 appfactory_data_analytics_event 记录页面打开、停留时间与链接打开
 */
public class DataAnalytics {
    private static final String EVENT = "appfactory_data_analytics_event";

    private final Context context;
    private final String pageName;

    public DataAnalytics(Context context) {
        this.context = context;
        // The page name is the context's simple class name, such as "MainActivity", taken once at
        // construction.
        this.pageName = context == null ? "" : context.getClass().getSimpleName();
    }

    public void sendPageOpenEvent() {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageName);
        send("pbl_page_open", map, null);
    }

    public void sendPageTimeEvent(int millis) {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageName);
        // The duration travels as the event value, not inside the map.
        send("pbl_page_time", map, millis);
    }

    public void sendLinkOpenEvent(String title, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageName);
        // String.valueOf turns a null title or url into the text "null" rather than leaving the
        // key out.
        map.put("title", String.valueOf(title));
        map.put("url", String.valueOf(url));
        send("pbl_link_open", map, null);
    }

    private void send(String eventId, Map<String, String> map, Integer value) {
        if (context == null) {
            return;
        }
        MapScriptable params = new MapScriptable();
        params.put("operate_name", "onEventValue");
        params.put("operate_param", eventId);
        params.put("operate_param_map", map);
        // Only the page-time event sets a value; the others send none.
        if (value != null) {
            params.put("operate_param_value", value);
        }
        AppFactory.instance().triggerEvent(context, EVENT, params);
    }
}
