/*
 * Applies shared settings to a ClientResource and returns that same object.
 */
package com.nd.module_cloudalbum.sdk.operation;

import com.nd.smartcan.core.restful.ClientResource;

public class ResourceConfigurer {
    /**
     * Adds two fixed custom request headers, sets a retry delay of 1000 with zero retry attempts,
     * and a connection timeout of 20000.
     */
    public static ClientResource configure(ClientResource cr) {
        //Global
        cr.setCustomRequestHead("TENID", "42012");
        cr.setCustomRequestHead("TENKEY", "0");
        cr.setRetryDelay(1000);
        cr.setRetryAttempts(0);
        cr.setConnectionTimeout(20000);
        return cr;
    }
}
