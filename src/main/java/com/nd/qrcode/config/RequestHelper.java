/*
 * Applies the shared tenant headers and network settings to a request before it is sent, and
 * returns the same resource so calls can be chained.
 */
package com.nd.qrcode.config;

import com.nd.smartcan.core.restful.ClientResource;

public class RequestHelper {

    public static ClientResource applyDefaultHeaders(ClientResource resource){
        //添加TENID
        resource.setCustomRequestHead("TENID", "YOUR_TENANT_ID");
        //添加TENKEY
        resource.setCustomRequestHead("TENKEY", "0");
        // Retry attempts are set to zero, and the connection timeout is 20000 ms, that is 20
        // seconds.
        resource.setRetryDelay(1000);
        resource.setRetryAttempts(0);
        resource.setConnectionTimeout(20000);

        return resource;
    }
}
