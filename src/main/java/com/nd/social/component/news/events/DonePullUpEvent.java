/*
 * Reads the first object of the JSON array in parmsJson, stores its "params" int in size, and
 * always returns DONE_PULL_UP.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;

public class DonePullUpEvent implements IEvent {
	public String parmsJson;
	public int size;

	public DonePullUpEvent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object parse() {
		try {
			JSONArray params = new JSONArray(parmsJson);
			if (params.length() > 0) {
				// size keeps its old value when the array is empty or the JSON fails to parse. A
				// missing key sets it to 0.
				size = params.getJSONObject(0).optInt("params");
			}
		} catch (JSONException e) {
			Logger.e("DonePullUpEvent", e.getMessage());
		}
		return DonePullEnum.DONE_PULL_UP;
	}
}
