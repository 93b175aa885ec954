package com.nd.hy.ele.android.search.request.config;

public enum EleSearchUrlPlatform implements BaseUrlPlatform {

    /**
     * MOCK still returns an address, but EleSearchDataModule does not read it because isMock is
     * true.
     */
    MOCK {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return true;
        }
    },
    DEV {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * The pre-release environment points at the beta address held in FORMAL_BASE_URL.
     */
    PRE_FORMAL{
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    RELEASE {
        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    AWS {
        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    DYEJIA {
        @Override
        public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };

    /**
     * These constants are read only inside the constant bodies' methods, so declaring them after
     * the enum constants works.
     */
    private static final String DEV_BASE_URL = "http://search-gateway.dev.example/";
    private static final String TEST_BASE_URL = "http://search-gateway.test.example/";
    private static final String FORMAL_BASE_URL = "http://search-gateway.beta.example/";
    private static final String RELEASE_BASE_URL = "http://search-gateway.release.example/";
    private static final String AWS_BASE_URL = "http://search-gateway.aws.example/";
    private static final String DYEJIA_BASE_URL ="http://search-gateway.release.example/";

}
