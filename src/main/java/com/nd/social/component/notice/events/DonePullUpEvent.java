/*
 * Event that turns the page's JSON argument array into the number of newly loaded items, read from
 * the first element.
 */
package com.nd.social.component.notice.events;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网页上拉加载完成；首个参数的 params 为新加载的条数
 */
public class DonePullUpEvent implements IEvent {
    /**
     * JSON array text from the page; only its first element is read.
     */
    public String parmsJson;
    public int size;

    @Override
    public Object parse() {
        try {
            JSONArray params = new JSONArray(parmsJson);
            if (params.length() > 0) {
                // optInt gives 0 when "params" is missing or not a number; if the first element is
                // not an object, a JSONException is thrown and size keeps its previous value.
                size = params.getJSONObject(0).optInt("params");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and parse still returns whatever size holds.
            Logger.e("DonePullUpEvent", e.getMessage());
        }
        return size;
    }
}
