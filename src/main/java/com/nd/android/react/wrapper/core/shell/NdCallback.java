package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The way back to a JavaScript promise: each answer goes through EventFeedback.invokeCallback with
 * the promise's id and {"status": "success" | "fail" | "notify", "data": ...}.
 */
public class NdCallback implements Callback {

    private final ReactApplicationContext mReactContext;
    private final int mCallbackId;

    public NdCallback(ReactApplicationContext reactContext, int callbackId) {
        mReactContext = reactContext;
        mCallbackId = callbackId;
    }

    public void resolve(String data) {
        send("success", data);
    }

    public void reject(String data) {
        send("fail", data);
    }

    public void notify(String data) {
        send("notify", data);
    }

    /**
     * A plain call: one argument is the result, more are handed over as an array.
     */
    @Override
    public void invoke(Object... args) {
        if (args != null && args.length == 1) {
            send("success", args[0] == null ? null : String.valueOf(args[0]));
        } else {
            send("success", args == null ? null : new JSONArray(java.util.Arrays.asList(args)).toString());
        }
    }

    private void send(String status, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("status", status);
            message.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mReactContext.getJSModule(NdReactEventModule.EventFeedback.class)
                .invokeCallback(String.valueOf(mCallbackId), message.toString());
    }
}
