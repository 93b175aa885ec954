/*
 * Js module "network" whose synchronous calls report on the active network through
 * ConnectivityManager. Both share getActiveNetwork. A missing context, a missing service or no
 * active network all count as offline, giving available false and type "none".
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的网络状态模块
 */
public class NetworkJsInterface implements IJsModule {

    private static final String ENTRY_NAME = "network";

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    /**
     * Returns null when the context, the Android context or the connectivity service is missing,
     * or when no network is active.
     */
    private static NetworkInfo getActiveNetwork(INativeContext context) {
        Context ctx = context != null ? context.getContext() : null;
        if (ctx == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /**
     * @return {"available": 是否联网}
     */
    @JsMethod(sync = true)
    public String isNetworkAvailable(INativeContext context, JSONObject param) throws JSONException {
        NetworkInfo info = getActiveNetwork(context);
        JSONObject result = new JSONObject();
        // A network that is present but not yet connected reports false.
        result.put("available", info != null && info.isConnected());
        return result.toString();
    }

    /**
     * @return {"type": "wifi" | "mobile" | "none" | 其它网络类型名}
     */
    @JsMethod(sync = true)
    public String getNetworkType(INativeContext context, JSONObject param) throws JSONException {
        NetworkInfo info = getActiveNetwork(context);
        String type;
        // A missing or not yet connected network reports "none", the same answer
        // isNetworkAvailable gives as false.
        if (info == null || !info.isConnected()) {
            type = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = "mobile";
        } else {
            // Other network types report their lower-cased type name, for example "ethernet" for a
            // wired link.
            type = info.getTypeName().toLowerCase();
        }
        JSONObject result = new JSONObject();
        result.put("type", type);
        return result.toString();
    }
}
