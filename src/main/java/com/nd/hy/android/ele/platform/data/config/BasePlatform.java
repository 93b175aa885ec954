/*
 * Lists the server environments, each supplying a base URL and a mock flag through IBasePlatform,
 * so one constant can be passed to PlatformClient.init as the server config. MOCK and DEV share
 * the dev URL, PRE_FORMAL uses the pre URL, and AWS uses the mirror host.
 */
package com.nd.hy.android.ele.platform.data.config;

/**
 * Description : <域名配置> <br>
 */
public enum BasePlatform implements IBasePlatform {

    /**
     * MOCK and DEV return the same URL, so isMock returning true is the only difference between
     * them.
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

    /**
     * 开发机
     */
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

    /**
     * 测试机
     */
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
     * 预发
     */
    PRE_FORMAL {
        // The pre-release environment reads FORMAL_BASE_URL, which is the only base URL here that
        // ends with a slash.
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    //正式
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

    //AWS
    AWS {
        // AWS is the only constant that points at the mirror host.
        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            return PARTY_HOME_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };


    private static final String FORMAL_BASE_URL = "http://pre.service.example/";
    /**
     * PARTY_HOME and RELEASE resolve to the same host, so switching between those two constants
     * leaves requests unchanged.
     */
    private static final String PARTY_HOME_BASE_URL = "http://www.service.example"; // 正式
    private static final String RELEASE_BASE_URL = "http://www.service.example"; // 正式
    private static final String DEV_BASE_URL = "http://dev.service.example";
    private static final String TEST_BASE_URL = "http://test.service.example";
    private static final String AWS_BASE_URL = "http://mirror.service.example";

}
