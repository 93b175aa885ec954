package com.nd.smartcan.core.restful;

import org.json.JSONException;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.network.HttpWrapper;

import java.util.Map;

/**
 * The request a DAO hands to the pending request queue: a JSON request whose body is an object.
 */
public class HttpClientInterfaceImpl extends HttpWrapper {
    private static final String TAG = "HttpClientInterfaceImpl";

    public HttpClientInterfaceImpl(String url) {
        super(url);
    }

    /**
     * Binds each entry as a ${key} argument of the URL and body.
     */
    public void bindArgument(Map<String, Object> args) {
        // A null map binds nothing and leaves earlier bindings in place.
        if (args == null) {
            return;
        }
        for (Map.Entry<String, Object> e : args.entrySet()) {
            bindArgument(e.getKey(), e.getValue());
        }
    }

    /**
     * Uses the object, written as JSON, as the body. An object that is not a JSON object is sent as
     * the raw body text.
     */
    public void setPostFields(Object data) {
        if (data == null) {
            return;
        }
        String json;
        try {
            // A value that cannot be written as JSON is logged and dropped, so no body is set by
            // this call.
            json = ClientResourceUtils.turnObjectToJsonParams(data);
        } catch (ResourceException e) {
            Logger.w(TAG, "setPostFields: " + e.getMessage());
            return;
        }
        Json2Std std = new Json2Std(json);
        // A JSON object goes in as a map. Arrays and plain values, such as "[1,2]", go in as text.
        if (std.isMap()) {
            setPostJSONObject(std.getResultMap());
        } else {
            try {
                setPostString(json);
            } catch (JSONException e) {
                Logger.w(TAG, "setPostFields: " + e.getMessage());
            }
        }
    }
}
