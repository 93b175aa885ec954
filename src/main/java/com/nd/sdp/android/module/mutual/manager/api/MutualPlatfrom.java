/*
 * Lists deployment environments, each supplying base URLs for the gateway, old, tag and recommend
 * services that make up IPlatform. Each constant overrides all four getters in its own body
 * instead of storing the URLs in fields. The enum as a whole is marked deprecated.
 */
package com.nd.sdp.android.module.mutual.manager.api;

@Deprecated
public enum MutualPlatfrom implements IPlatform {
    DEV {
        @Override
        public String getBaseUrl() {
            return "http://gateway.dev.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.dev.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.dev.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.dev.example/";
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://gateway.test.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.test.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.test.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.test.example/";
        }
    } ,
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.beta.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.beta.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.beta.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.beta.example/";
        }
    },
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.prod.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.prod.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.prod.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.prod.example/";
        }
    },
    AWS {
        @Override
        public String getBaseUrl() {
            return "http://gateway.aws.example/";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.aws.example";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.cloud.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.aws.example/";
        }
    },
    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            // This base URL carries a path segment, so interface paths such as
            // /v1/{project_id}/types are appended after it rather than at the host root.
            return "http://gateway.partner.example/gateapi";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.partner.example";
        }

        // No tag or recommend service URL is defined for this environment, so both getters return
        // null.
        @Override
        public String getTagBaseUrl() {
            return null;
        }

        @Override
        public String getRecommendBaseUrl() {
            return null;
        }
    },
    TEST100 {
        @Override
        public String getBaseUrl() {
            return "http://gateway.test100.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api-old.test100.example";
        }

        // As with PARTY_HOME, only the gateway and old URLs exist here, and the tag and recommend
        // getters return null.
        @Override
        public String getTagBaseUrl() {
            return null;
        }

        @Override
        public String getRecommendBaseUrl() {
            return null;
        }
    };
}
