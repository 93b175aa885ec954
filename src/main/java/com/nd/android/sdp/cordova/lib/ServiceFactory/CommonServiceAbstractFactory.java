package com.nd.android.sdp.cordova.lib.ServiceFactory;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通用服务插件的一个动作；CommonServiceApi 在线程池中创建并执行它
 */
public abstract class CommonServiceAbstractFactory {

    /**
     * JSONException thrown by an action reaches the caller of execute.
     */
    public abstract void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException;
}
