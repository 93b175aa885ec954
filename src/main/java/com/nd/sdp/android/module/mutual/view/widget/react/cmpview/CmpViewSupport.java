/*
 * React Native module, registered as "CmpViewSupport", that lets script ask whether a component
 * address resolves to a page through CmpUtils.getPage. The promise is always resolved, never
 * rejected, with a map holding a boolean "result".
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.sdp.imapp.fix.Hack;

public class CmpViewSupport extends ReactContextBaseJavaModule {
    public CmpViewSupport(final ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "CmpViewSupport";
    }

    /**
     * 是否支持显示View
     */
    @ReactMethod
    public void isSupport(String cmp, Promise promise) {
        WritableMap map = Arguments.createMap();
        // False is written first so that an exception from getPage still resolves the promise with
        // false.
        map.putBoolean("result", false);
        try {
            Object page = CmpUtils.getPage(this.getReactApplicationContext(), cmp);
            if (page != null) {
                map.putBoolean("result", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        promise.resolve(map);
    }
}
