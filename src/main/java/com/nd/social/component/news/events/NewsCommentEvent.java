/*
 * Stores the "params" string of the first object in the JSON array parmsJson into replyTitle.
 * parse itself always returns null, so read the field afterwards.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsCommentEvent implements IEvent {
	public String parmsJson;
	public String replyTitle;

	public NewsCommentEvent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object parse() {
		try {
			JSONArray jsonArray = new JSONArray(parmsJson);
			if (jsonArray.length() > 0) {
				// replyTitle is left unchanged on an empty array or bad JSON. A missing key gives
				// an empty string.
				replyTitle = jsonArray.getJSONObject(0).optString("params");
			}
		} catch (JSONException e) {
			Logger.e("NewsCommentEvent", e.getMessage());
		}
		return null;
	}
}
