/*
 * Exposes a React Native module named NdDefaultModule through which JavaScript invokes named
 * methods on native targets via the shared IBridge. Calls arrive either in callback style or in
 * promise style keyed by an integer id. Both styles hand the bridge the stored React application
 * context, and the bridge's injected properties are published as a constant.
 */
package com.nd.android.react.wrapper.core.shell;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NdReactModule extends ReactContextBaseJavaModule {

    /**
     * Stored so it can be passed as the first argument of each bridge call.
     */
    private ReactApplicationContext mReactContext;
    private IBridge mBridge;

    public NdReactModule(ReactApplicationContext reactContext, IBridge bridge) {
        super(reactContext);
        this.mReactContext = reactContext;
        this.mBridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "NdDefaultModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        try {
            // Uses the same config key as NdReactClassBridgeModule but is filled from
            // getInjectedProperties; a JSONException leaves the key out and yields an empty
            // constants map.
            constants.put("NdBatchedBridgeConfig", mBridge.getInjectedProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return constants;
    }

    @ReactMethod
    public void invokeMethod(String target, String method, String args, Callback error, Callback callback) {
        mBridge.invokeMethod(mReactContext, target, method, args, error, callback);
    }

    @ReactMethod
    public void invokeWithPromise(int callbackId, String target, String method, String args) {
        mBridge.invokeWithPromise(mReactContext, callbackId, target, method, args);
    }

}
