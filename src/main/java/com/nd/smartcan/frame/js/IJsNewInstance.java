package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/**
 * A native class of which JavaScript creates instances ("new"); it gets the constructor argument
 * before its @JsMethod methods are called.
 */
public interface IJsNewInstance {
    void setConstructParam(JSONObject param);
}
