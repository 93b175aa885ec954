/*
 * Maps each environment to a fixed gateway base URL. EleEvaluationConfig falls back to these when
 * no host is configured and uses DEV for unlisted environments.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public enum EleEvaluationPlatform {

    TEST("http://gateway-test.example"),

    DEV("http://gateway-dev.example"),

    PRE_FORMAL("http://gateway-beta.example"),

    FORMAL("http://gateway.example");

    EleEvaluationPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

}
