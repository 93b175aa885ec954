/*
 * Reads nested JSON: the "params" string of the first array element is parsed again as an object
 * holding toastMsg and isFinishActivity. The results are left in those fields, and parse returns
 * null.
 */
package com.nd.social.component.news.events;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFinishActivityEvent implements IEvent {

	public String finishActivityParmsJson;
	public boolean isFinishActivity;
	public String toastMsg = "";

	public NewsFinishActivityEvent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object parse() {
		try {
			JSONArray jsonArray = new JSONArray(finishActivityParmsJson);
			if (jsonArray.length() > 0) {
				String params = jsonArray.getJSONObject(0).optString("params");
				// Empty params skips the inner parse and keeps both fields as they were (initially
				// "" and false). For example,
				// [{"params":"{\"toastMsg\":\"ok\",\"isFinishActivity\":true}"}] sets both fields.
				if (!TextUtils.isEmpty(params)) {
					JSONObject object = new JSONObject(params);
					toastMsg = object.optString("toastMsg");
					isFinishActivity = object.optBoolean("isFinishActivity");
				}
			}
		} catch (JSONException e) {
			Logger.e("NewsFinishActivityEvent", e.getMessage());
		}
		return null;
	}
}
