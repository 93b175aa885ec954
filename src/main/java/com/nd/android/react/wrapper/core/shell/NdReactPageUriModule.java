/*
 * Publishes page information from the parameter map to JavaScript as constants of a module named
 * PageUri, under fixed underscore-prefixed keys.
 */
package com.nd.android.react.wrapper.core.shell;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class NdReactPageUriModule extends ReactContextBaseJavaModule {


    private Map<String, String> mParam;

    public NdReactPageUriModule(ReactApplicationContext reactContext, Map<String, String> param) {
        super(reactContext);
        this.mParam = param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "PageUri";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> pageInfos = new HashMap<String, Object>() {{
            // Each value is a lookup in the parameter map, so a missing key yields a null
            // constant. The map must be non-null when getConstants runs, and _maf_page_param
            // carries the whole map.
            put("_maf_component_id", mParam.get("componentId"));
            put("_maf_page_name", mParam.get("pageName"));
            put("_maf_bundle_uri", mParam.get("bundleUri"));
            put("_maf_page_param", mParam);
            put("_maf_page_uri", mParam.get("protocolUri"));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }};
        return pageInfos;
    }
}
