/*
 * Lists four server environments, each returning its own gateway base URL through IPlatform. A
 * caller picks an environment by choosing a constant.
 */
package com.nd.sdp.android.module.fine.protocol;

public enum RecommendPlatfrom implements IPlatform {
    /**
     * Each constant overrides getBaseUrl in its own body rather than passing the URL to a
     * constructor.
     */
    DEV {
        @Override
        public String getBaseUrl() {
            return "http://gateway-dev.example/";
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://gateway-test.example/";
        }
    },
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway-beta.example";
        }
    },
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.example";
        }
    }
}
