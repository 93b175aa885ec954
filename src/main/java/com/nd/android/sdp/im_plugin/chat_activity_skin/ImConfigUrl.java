/*
 * Holds the config service base address in a static field, which onAfterInit can overwrite with
 * the IM service property.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Config 域名
 */

public final class ImConfigUrl {

    private static String configUrl = "http://imconfig.debug.example/v1.0/api";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getConfigUrl() {
        return configUrl;
    }

    public static void setConfigUrl(String configUrl) {
        // Stores the given value as-is, including null.
        ImConfigUrl.configUrl = configUrl;
    }
}
