/*
 * Fixed set of share server environments, each giving its own base URL and whether it is the mock
 * one. Each constant overrides both interface methods in its own body. The URLs come from private
 * string constants, and several entries share one string, so one host can serve more than one
 * environment.
 */
package com.nd.hy.android.share.request.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description：分享URL 枚举
 */
@Deprecated
public enum EleUrlSharePlatform implements BaseShareUrlPlatform {

    /**
     * Only entry whose isMock returns true, yet it reports the development URL, so anything keyed
     * on the URL alone cannot tell MOCK from DEV.
     */
    MOCK {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Reads a static field declared after the enum constants. This works because the field is
        // a compile-time constant string and the method only runs once the enum is in use.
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
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },    //开发
    TEST {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },     //测试
    /**
     * Reports FORMAL_BASE_URL, the pre-release host, not a constant of its own name.
     */
    PRE_FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },    //预发布
    RELEASE {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },        //发布
    /**
     * Uses the same URL string as TEST, so both point at one host.
     */
    AWS {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * Returns the same string as RELEASE.
     */
    DYEJIA {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };

    //开发测试环境路径
    private static final String DEV_BASE_URL = "http://share-gateway.dev.example";
    //内网联调环境路径
    private static final String TEST_BASE_URL = "http://share-gateway.debug.example";
    //外网预发布环境路径
    private static final String FORMAL_BASE_URL = "http://share-gateway.beta.example/";

    /**
     * The DEV, TEST and AWS URLs have no trailing slash while the pre-release and release ones end
     * in one, so code that appends paths sees both forms.
     */
    private static final String AWS_BASE_URL = "http://share-gateway.debug.example";
    //线上环境路径
    private static final String RELEASE_BASE_URL = "http://share-gateway.edu.example/";

    private static final String DYEJIA_BASE_URL = "http://share-gateway.edu.example/";

    EleUrlSharePlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
