/*
 * Exposes two reading calls to JavaScript: a synchronous one that returns its JSON argument as a
 * string, and an asynchronous one that reports the argument back through the context's success
 * callback.
 */
package com.nd.smartclass.webview.bridge;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 即学智能阅读js api
 * 
 */
public class ReadingJsBridge {

    public static final String TAG = "ReadingJsBridge";

    public ReadingJsBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建智能阅读presenter
     */
    @JsMethod
    public String createPresenter(final INativeContext context, JSONObject string) {
        Log.d(TAG, "-- createPresenter");
        // Starts empty so a null argument yields "" instead of failing.
        String result = "";
        if (string != null) {
            Log.d(TAG, "-- result = " + string.toString());
            result = string.toString();
        }
        return result;
    }

    @JsMethod(sync = false)
    public void setPosition(final INativeContext context, JSONObject string) {
        context.success(string.toString());
    }
}
