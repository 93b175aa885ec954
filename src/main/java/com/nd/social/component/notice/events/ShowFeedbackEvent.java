/*
 * Event carrying the page's request to open the feedback view; parse returns the first argument's
 * params text.
 */
package com.nd.social.component.notice.events;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网页要求显示回执页，params 为回执参数
 */
public class ShowFeedbackEvent implements IEvent {
    /**
     * Page-supplied JSON array text; parse fails into the log if it is not an array.
     */
    public String showFeedbackJson;
    /** 首个参数的 params 文本，网页未给时为空串 */
    public String params = "";

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(showFeedbackJson);
            if (jsonArray.length() > 0) {
                Object first = jsonArray.get(0);
                // [{"params":"p"}] yields "p"; a bare first element such as ["q"] yields "q"; an
                // empty array keeps the default.
                params = first instanceof org.json.JSONObject
                        ? ((org.json.JSONObject) first).optString("params") : String.valueOf(first);
            }
        } catch (JSONException e) {
            // Parsing errors are logged only; the current params is still returned.
            Logger.e("ShowFeedbackEvent", e.getMessage());
        }
        return params;
    }
}
