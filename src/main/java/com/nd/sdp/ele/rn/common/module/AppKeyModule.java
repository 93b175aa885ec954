/*
 * Exposes app credentials to React Native JavaScript as a native module whose methods answer
 * through a promise. getKey reads the project id, client id and app key from ElearningConfigs.
 * decrypt RSA-decrypts a colon-separated string into the same three values. Both resolve a map
 * with the same three keys, so the caller sees one shape from either path.
 */
package com.nd.sdp.ele.rn.common.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.RSAUtil;
import com.nd.sdp.imapp.fix.Hack;

public class AppKeyModule extends ReactContextBaseJavaModule {
    public AppKeyModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        // JavaScript reaches this module in NativeModules under this name.
        return "EleAppKey";
    }

    @ReactMethod
    public void getKey(Promise promise) {

        String appKey = ElearningConfigs.getAppKey();
        String projectId = ElearningConfigs.getProjectId();
        String appId = ElearningConfigs.getClientId();

        WritableMap reactMap = Arguments.createMap();
        reactMap.putString("projectId", projectId);
        reactMap.putString("appId", appId);
        reactMap.putString("appKey", appKey);
        promise.resolve(reactMap);
    }

    @ReactMethod
    private void decrypt(String encryptAppKey, Promise promise){
        String decryptContent = null;
        try {
            // A decryption exception is printed and leaves decryptContent null, which the check
            // below turns into a rejection.
            decryptContent = RSAUtil.decrypt(encryptAppKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] fields = null;
        if (!TextUtils.isEmpty(decryptContent)) {
            fields = decryptContent.split(":");
        }
        // Fewer than three fields rejects and fields past the third are ignored. split drops
        // trailing empty strings, so "p:a:" yields two fields and is rejected.
        if (null == fields || fields.length < 3) {
            promise.reject(new Exception("decrypt fail"));
            return;
        }

        // Field order is projectId:appId:appKey, e.g. "p:a:k" gives projectId p, appId a, appKey
        // k.
        String appKey = fields[2];
        String projectId = fields[0];
        String appId = fields[1];

        WritableMap reactMap = Arguments.createMap();
        reactMap.putString("projectId", projectId);
        reactMap.putString("appId", appId);
        reactMap.putString("appKey", appKey);
        promise.resolve(reactMap);
    }
}
