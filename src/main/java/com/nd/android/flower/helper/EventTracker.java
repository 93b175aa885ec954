/*
 * Forwards analytics events to the app factory as an "appfactory_data_analytics_event" whose map
 * carries an operation name, its parameter and an optional mapped value; trackEvent fixes the
 * operation name to "onEvent". A null context sends nothing, and any exception is only logged as a
 * warning.
 */
package com.nd.android.flower.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class EventTracker {

	public static void trackEvent(Context ctx, String event_id, String event_desc) {
		sendAnalyticsEvent(ctx, "onEvent", event_id, event_desc);
	}

	/**
	 * 发送ANALYTICS事件
	 */
	public static void sendAnalyticsEvent(Context ctx, String knockString, String param, String map_code) {
		if (null != ctx) {
			try {

				MapScriptable<String,String> map = new MapScriptable<String, String>();
				map.put("operate_name", knockString);
				map.put("operate_param", param);

				// The mapped-value key is omitted entirely when map_code is null or empty.
				if(!TextUtils.isEmpty(map_code)){
					map.put("operate_param_map_value", map_code);
				}

				AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", map);
			} catch (Exception e) {
				Logger.w("EventAspect", e.getMessage());
			}
		}
	}
}
