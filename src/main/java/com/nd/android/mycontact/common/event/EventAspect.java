package com.nd.android.mycontact.common.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the organization tree, sent through the app's analytics (utils.EventAspect).
 */
public final class EventAspect {

    private EventAspect() {
    }

    /** One event with one labelled value, e.g. ("IM_org_search", "个人"). */
    public static void triggerEvent(Context context, String eventId, String label) {
        Map<String, String> params = new HashMap<>();
        // The event id is also the key of its single parameter.
        params.put(eventId, label);
        utils.EventAspect.statisticsEvent(context, eventId, params);
    }
}
