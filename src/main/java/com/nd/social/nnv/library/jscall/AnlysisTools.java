/*
 * Carries analytics calls from page JavaScript to the app factory event bus. The two
 * JavascriptInterface methods take parameters as a JSON object string, flatten it into a string
 * map, and hand everything to the map-based onEventValue. That method packs the event id, map and
 * numeric value into a scriptable map and triggers appfactory_data_analytics_event. One shared
 * instance, created on the first getInstance call, holds the application context.
 */
package com.nd.social.nnv.library.jscall;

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

    private AnlysisTools(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived instance
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized AnlysisTools getInstance(Context context) {
        if (instance == null) {
            instance = new AnlysisTools(context);
        }
        return instance;
    }

    /**
     * 统计事件发生次数的接口
     *
     * @param event_id
     *            事件的UUID
     * @param keyValue
     *            一个事件下有多种参数统计（json字符串）
     */
    @JavascriptInterface
    public void onEvent(final String event_id, final String keyValue) {
        // Plain counting events are sent with a value of 0.
        onEventValue(event_id, jsonToMap(keyValue), 0);
    }

    /**
     * 可以记录某个事件的某个变量值的接口
     * @param event_id 事件ID
     * @param keyValue 一个事件下有多种参数统计（json字符串）
     * @param value 事件数值
     */
    @JavascriptInterface
    public void onEventValue(final String event_id, final String keyValue,
                             final int value) {
        onEventValue(event_id, jsonToMap(keyValue), value);

    }

    public void onEventValue(String eventId, Map<String, String> keyValueMap, int value) {
        MapScriptable<String, Object> data = new MapScriptable();
        data.put("operate_name", "onEventValue");
        data.put("operate_param", eventId);
        data.put("operate_param_map", keyValueMap);
        data.put("operate_param_value", new Integer(value));
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);
    }

    /**
     * json字符串转map
     * @param jsonStr
     * @return
     */
    private Map<String, String> jsonToMap(String jsonStr) {
        Map<String, String> map = new HashMap<String, String>();
        // Null, empty or malformed JSON all yield an empty map, because the JSONObject constructor
        // throws before any entry is added.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // optString converts each value to text, so {"n":3} gives n mapped to "3", and
                    // a nested object becomes its JSON text.
                    String value = obj.optString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return map;
    }

}
