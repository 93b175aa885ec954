/*
 * Forwards analytics calls to the app factory as one event type,
 * "appfactory_data_analytics_event", each carrying a map. In that map "operate_name" names the
 * kind of call (event, event with values, resume, pause, page start, page end), and
 * "operate_param" carries the event id or page name where there is one. The public statisticsEvent
 * chooses between the two private overloads by whether a parameter map was given. Those two
 * overloads catch and log any exception and send the application context; the session and page
 * methods have no try block and pass the given context as is.
 */
package utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class EventAspect {
    public EventAspect() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null paramMap sends a plain "onEvent". Any non-null map, even an empty one, sends
     * "onEventValue" with the map attached.
     */
    public static void statisticsEvent(Context context, String eventId, Map paramMap){
        if (paramMap == null) {
            statisticsEvent(context, "onEvent", eventId);
        } else {
            statisticsEvent(context, "onEventValue", eventId, paramMap);
        }
    }
    private static void statisticsEvent(Context context,String onEventName, String eventId, Map paramMap){
        try {
            MapScriptable<String, String> eventMap = new MapScriptable<>();
            eventMap.put("operate_name", onEventName);
            eventMap.put("operate_param", eventId);

            if (paramMap != null) {
                eventMap.put("operate_param_map", paramMap);
            }
            // A null context throws a NullPointerException here, which the catch below turns into
            // a logged warning.
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event",eventMap);
        } catch (Exception e) {
            Logger.w("EventAspect", e.getMessage());
        }

    }

    private static void statisticsEvent(Context context,String onEventName, String eventId){
        try {
            MapScriptable<String, String> eventMap = new MapScriptable<>();
            eventMap.put("operate_name", onEventName);
            eventMap.put("operate_param", eventId);
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "appfactory_data_analytics_event",
                    eventMap);
        } catch (Exception e) {
            Logger.w("EventAspect", e.getMessage());
        }
    }

    /**
     * Any exception from triggerEvent reaches the caller here. The session calls send only
     * operate_name, with no operate_param.
     */
    public static void beginSession(Context context){
        MapScriptable<String, String> eventMap = new MapScriptable<>();
        eventMap.put("operate_name", "onResume");
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event",
                eventMap);
    }

    public static void endSession(Context context){

        MapScriptable<String, String> eventMap = new MapScriptable<>();
        eventMap.put("operate_name", "onPause");
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event",
                eventMap);
    }
    /**
     * pageName goes into operate_param, the same key endPage uses.
     */
    public static void startPage(Context context, String pageName){
        MapScriptable<String, String> eventMap = new MapScriptable<>();
        eventMap.put("operate_name", "onPageStart");
        eventMap.put("operate_param", pageName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event",
              eventMap);
    }

    public static void endPage(Context context, String pageName){

        MapScriptable<String, String> eventMap = new MapScriptable<>();
        eventMap.put("operate_name", "onPageEnd");
        eventMap.put("operate_param", pageName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event",
                eventMap);
    }
}
