/*
 * Exposes a React Native module named NdDefaultClassModule that lets JavaScript create and delete
 * instances on the IBridge given at construction, and publishes that bridge's injected class
 * properties to JavaScript as a constant.
 */
package com.nd.android.react.wrapper.core.shell;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NdReactClassBridgeModule extends ReactContextBaseJavaModule {

    private IBridge mBridge;

    public NdReactClassBridgeModule(ReactApplicationContext reactContext, IBridge bridge) {
        super(reactContext);
        this.mBridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "NdDefaultClassModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        try {
            // If getInjectedClassProperties throws JSONException, the stack trace is printed and
            // the map is returned without the NdBatchedBridgeConfig key, so JavaScript gets an
            // empty constants object instead of an error.
            constants.put("NdBatchedBridgeConfig", mBridge.getInjectedClassProperties());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return constants;
    }


    @ReactMethod
    public void newInstance(String target, String module, String args) {
        // All three strings are passed through unchanged; args is not parsed here.
        mBridge.newInstance(target, module, args);
    }

    @ReactMethod
    public void deleteInstance(String target) {
        // Deletion forwards only the target identifier, and the bridge's removeInjectObject does
        // the removal.
        mBridge.removeInjectObject(target);
    }

}
