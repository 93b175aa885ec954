/*
 * Resolves the base url that the collection data layer talks to. A host configured for the
 * component under assist/host takes precedence. Only when that value is empty does the environment
 * type pick a built-in default, and both logs record which source was used.
 */
package com.nd.ele.collection.common.helper;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class SdpPropertyHelper {

    public SdpPropertyHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取 collection base url
     *
     * @param componentId {@link String}
     * @param envType {@link ProtocolConstant.ENV_TYPE}
     *
     * @return baseUrl {@link String}
     */
    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType){
        // Looks up the component's configured server host in the assist section under the host
        // key.
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId, "assist", "host");
        Ln.d("ele config collection base url: " + baseUrl);
        // An empty or null result falls back to the defaults. For example, envType TEST yields the
        // debug gateway and DEV yields the dev gateway.
        if (TextUtils.isEmpty(baseUrl)) {
            switch (envType) {
                case DEV:
                    baseUrl = "http://assist-gw.dev.example";
                    break;
                case TEST:
                    baseUrl = "http://assist-gw.debug.example";
                    break;
                case PRE_FORMAL:
                    baseUrl = "https://assist-gw.beta.example";
                    break;

                // FORMAL and any other environment value fall through to the production gateway.
                default:
                    baseUrl = "https://assist-gw.example";
                    break;
            }
            Ln.d("local collection base url: " + baseUrl);
        }
        return baseUrl;
    }
}
