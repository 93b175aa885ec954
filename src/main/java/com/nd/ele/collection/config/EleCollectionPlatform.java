/*
 * Maps each environment to its share gateway base url. EleCollectionConfig picks a constant by
 * environment type and copies its url in as the host.
 */
package com.nd.ele.collection.config;

import com.nd.sdp.imapp.fix.Hack;

public enum EleCollectionPlatform {
    TEST("http://share-gateway.debug.example"),
    DEV("http://share-gateway.dev.example"),
    PRE_FORMAL("http://share-gateway.beta.example"),
    FORMAL("http://share-gateway.edu.example");

    private String baseUrl;

    EleCollectionPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
