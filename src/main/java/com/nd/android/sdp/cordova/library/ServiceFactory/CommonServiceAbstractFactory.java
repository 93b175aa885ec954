/*
 * Declares the one step each common-service action runs: it reads its arguments from the JSON
 * array and answers the page through the callback context.
 */
package com.nd.android.sdp.cordova.library.ServiceFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通用服务插件的一个动作（Cordova 3 页面用）；插件按动作名创建并执行它
 */
public abstract class CommonServiceAbstractFactory {

    public abstract void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException;
}
