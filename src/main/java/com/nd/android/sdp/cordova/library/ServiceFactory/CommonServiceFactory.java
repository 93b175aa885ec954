/*
 * Keeps a static map from action names to implementation classes. register adds or replaces an
 * entry, and getAction looks one up, falling back to UnsupportedAction. Both lock on the class
 * object, so registering and looking up from different threads work on one consistent map.
 */
package com.nd.android.sdp.cordova.library.ServiceFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 按动作名找到通用服务的实现类（Cordova 3 页面用）；没有登记的动作回答错误
 */
public class CommonServiceFactory {

    private static final Map<String, Class<? extends CommonServiceAbstractFactory>> ACTIONS = new HashMap<>();

    /** 登记动作 action 的实现类 */
    public static synchronized void register(String action, Class<? extends CommonServiceAbstractFactory> actionClass) {
        // Registering the same name again replaces the earlier class.
        ACTIONS.put(action, actionClass);
    }

    public Class<? extends CommonServiceAbstractFactory> getAction(String action) {
        synchronized (CommonServiceFactory.class) {
            Class<? extends CommonServiceAbstractFactory> actionClass = ACTIONS.get(action);
            // getAction never returns null: an unregistered name gives UnsupportedAction, which
            // answers with an error through the callback.
            return actionClass != null ? actionClass : UnsupportedAction.class;
        }
    }

    /**
     * 没有实现的动作：回调错误
     */
    public static class UnsupportedAction extends CommonServiceAbstractFactory {
        @Override
        public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
            callbackContext.error("unsupported action");
        }
    }
}
