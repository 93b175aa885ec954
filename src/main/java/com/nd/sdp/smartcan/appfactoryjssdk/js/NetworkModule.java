/*
 * Reports the device's connectivity to JS as a JSON string holding a connected flag and a type
 * name. getNetworkState walks from the context to the ConnectivityManager to the active
 * NetworkInfo, and each step tolerates null. A missing piece at any step therefore gives
 * {"connected":false,"type":"none"}.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 js 的网络状态
 */
public class NetworkModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.network";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * @return {"connected": 是否联网, "type": "wifi" | "mobile" | "none" | 其它}
     */
    @JsMethod(sync = true)
    public String getNetworkState(INativeContext context, JSONObject param) throws JSONException {
        // A null context, system service or active network all leave info null, which counts as
        // not connected.
        Context ctx = context != null ? context.getContext() : null;
        ConnectivityManager manager = ctx != null ? (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        // Only reached with a non-null info when connected. Types other than wifi and mobile use
        // the platform type name in lower case, so "ETHERNET" becomes "ethernet".
        String type = !connected ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName().toLowerCase();
        JSONObject result = new JSONObject();
        result.put("connected", connected);
        result.put("type", type);
        return result.toString();
    }
}
