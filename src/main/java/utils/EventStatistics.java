/*
 * Sends analytics events to the app factory as "appfactory_data_analytics_event" maps. The two
 * shorter triggerEvent overloads set the operation name to "onEvent", and the one-argument form
 * also passes an empty sub-event id. All three end in the four-argument overload, which alone
 * builds the map and logs any failure instead of throwing it.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 事件统计中心
 *
 */
public class EventStatistics {
    public EventStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void triggerEvent(Context context, String eventId) {
        triggerEvent(context, "onEvent", eventId, "");
    }

    public static void triggerEvent(Context context, String eventId, String subEventId) {
        triggerEvent(context, "onEvent", eventId, subEventId);
    }

    /**
     * A null context returns without sending anything.
     */
    public static void triggerEvent(Context context, String onEventName, String eventId, String subEventId) {
        if (context == null) {
            return;
        }
        try {
            MapScriptable<String, String> eventMap = new MapScriptable<>();
            eventMap.put("operate_name", onEventName);
            eventMap.put("operate_param", eventId);
            // A null or empty subEventId leaves operate_param_map_value out, so
            // triggerEvent(context, id) sends only the name and the param.
            if (!TextUtils.isEmpty(subEventId)) {
                eventMap.put("operate_param_map_value", subEventId);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", eventMap);
        } catch (Exception e) {
            Logger.w("EventStatistics", e.getMessage());
        }
    }
}
