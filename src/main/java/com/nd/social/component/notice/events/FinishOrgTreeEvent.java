/*
 * Event whose parse takes the first element of the page's JSON array: the params string of an
 * object, or the text of any other value.
 */
package com.nd.social.component.notice.events;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网页要求关闭组织树选择页
 */
public class FinishOrgTreeEvent implements IEvent {
    /**
     * JSON array text from the page; parse needs it set first.
     */
    public String finishOrgTreeParmsJson;
    /** 首个参数的 params 文本，网页未给时为空串 */
    public String params = "";

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(finishOrgTreeParmsJson);
            if (jsonArray.length() > 0) {
                Object first = jsonArray.get(0);
                // Examples: [{"params":"x"}] gives "x", ["abc"] gives "abc", and [] leaves params
                // as it was.
                params = first instanceof org.json.JSONObject
                        ? ((org.json.JSONObject) first).optString("params") : String.valueOf(first);
            }
        } catch (JSONException e) {
            // Bad JSON is logged and parse returns params unchanged.
            Logger.e("FinishOrgTreeEvent", e.getMessage());
        }
        return params;
    }
}
