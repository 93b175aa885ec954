/*
 * Event that decodes a request from the page to show a message and maybe close it. parse reads a
 * JSON object that is nested as text inside the first element's params, fills toastMsg and
 * isFinishActivity, and always returns null, so callers read the fields afterwards.
 */
package com.nd.social.component.notice.events;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页要求提示并关闭页面：首个参数的 params（JSON 文本）带 toastMsg 与 isFinishActivity
 */
public class FinishActivityEvent implements IEvent {
    public String finishActivityParmsJson;
    public boolean isFinishActivity;
    /**
     * Starts empty rather than null, so it stays safe to display if parsing fails.
     */
    public String toastMsg = "";

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(finishActivityParmsJson);
            if (jsonArray.length() > 0) {
                String params = jsonArray.getJSONObject(0).optString("params");
                // Empty or missing params leave the defaults: an empty message and no close.
                if (!TextUtils.isEmpty(params)) {
                    JSONObject object = new JSONObject(params);
                    toastMsg = object.optString("toastMsg");
                    // For params text such as {"toastMsg":"ok","isFinishActivity":true} this
                    // yields "ok" and true; a missing key gives "" and false.
                    isFinishActivity = object.optBoolean("isFinishActivity");
                }
            }
        } catch (JSONException e) {
            Logger.e("FinishActivityEvent", e.getMessage());
        }
        return null;
    }
}
