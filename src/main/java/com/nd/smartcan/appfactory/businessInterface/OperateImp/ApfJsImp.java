/*
 * Exposes JavaScript bridge operations. Modules and instantiable classes are registered with the
 * JsBridgeManager singleton. SDK method calls are forwarded to InvokeJsMethodUtils, either
 * asynchronously with results reported through a callback or synchronously with the value
 * returned.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONObject;

public class ApfJsImp implements IApfJs {


    private static final String TAG = "IJsImp";

    public ApfJsImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null module, or one whose entry name is null or only whitespace such as "  ", is logged
     * and dropped; anything else goes to JsBridgeManager.
     */
    @Override
    public void injectJsModule(IJsModule module) {
        if (module == null) {
            Logger.w(TAG, "注入的jsModule发现是null 不能注入");
            return;
        }
        String name = module.getEntryName();
        if (name == null || name.trim().length() == 0) {
            Logger.w(TAG, "注入的jsModule发现是name 是空，不能注入");
            return;
        }
        JsBridgeManager.getInstance().registerJsBirdge(module);
    }

    /**
     * Unlike injectJsModule, this checks neither the method id nor the class before registration.
     */
    @Override
    public void injectClassToJs(String methodId, Class<? extends IJsNewInstance> clazz) {
        JsBridgeManager.getInstance().registerJsClassBridge(methodId, clazz);
    }

    @Override
    public void invokeJsSDKAsync(SmcContext context, String methodName, String methodId, JSONObject paramJson, IJsCallBack callBackListener) {
        InvokeJsMethodUtils.invokeAsync(context, methodName, methodId, paramJson, callBackListener);
    }
    @Override
    public Object invokeJsSDKSync(SmcContext context, String methodName, String methodId, JSONObject paramJson) {
       return  InvokeJsMethodUtils.invokeSync(context,methodName,methodId,paramJson);
    }
}
