/*
 * Forwards analytics calls from WebView JavaScript to the app framework. A JSON parameter string
 * is flattened into a string map, then sent with the event id and an integer value as one
 * data-analytics event. A single shared instance keeps the application context, not the caller's.
 */
package com.nd.social.nnv.lib.jscall;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnlysisTools {

	private Context context;
	
	private static AnlysisTools instance;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; once it exists, the
	 * context passed to later calls is ignored.
	 */
	public synchronized static AnlysisTools getInstance(Context context) {
		if(instance == null) {
			instance = new AnlysisTools(context);
		}
		return instance;
	}
	
	private AnlysisTools(Context context) {
		this.context = context.getApplicationContext();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JavascriptInterface
	public void onEvent(String eventId, String params) {
		// Uses 0 as the value when JavaScript supplies none.
		onEventValue(eventId, params, 0);
	}

	@JavascriptInterface
	public void onEventValue(String eventId, String params, int value) {
		Map<String, String> map = jsonToMap(params);
		onEventValue(eventId, map, value);
	}
	
	/**
	 * Also callable from Java with a ready map; packs the four operate_* entries into one
	 * scriptable map for the framework event.
	 */
	public void onEventValue(String eventId, Map<String, String> params, int acc) {
		MapScriptable extProps = new MapScriptable();
		extProps.put("operate_name", "onEventValue");
		extProps.put("operate_param", eventId);
		extProps.put("operate_param_map", params);
		extProps.put("operate_param_value", new Integer(acc));
		AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", extProps);
	}

	
	/**
	 * Returns an empty map for null, empty or malformed JSON, because only the constructor can
	 * throw. Nested values become text, e.g. {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}".
	 */
	private Map<String, String> jsonToMap(String jsonStr) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			if(!TextUtils.isEmpty(jsonStr)) {
				JSONObject obj = new JSONObject(jsonStr);
				Iterator<String> keys = obj.keys();
				while(keys.hasNext()) {
					String key = keys.next();
					String value = obj.optString(key);
					params.put(key, value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
