/*
 * React Native module, exposed to JavaScript under the name ActivityAndroid, whose finish method
 * closes the activity currently hosting the React view.
 */
package com.nd.rn.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 管理页面类
 */
public class ActivityModule extends ReactContextBaseJavaModule {
    public ActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ActivityAndroid";
    }

    /**
     * 关闭页面
     */
    @ReactMethod
    public void finish(){
        // With no current activity there is nothing to close, so the call does nothing.
        if(getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }
}
