/*
 * Lists the server environments this module can target, each pairing a base URL with a mock flag.
 * ElSpecialtyCourseDataModule reads the URL only when isMock is false and builds a real client
 * against it; when isMock is true it uses a local mock API instead.
 */
package com.nd.hy.android.elearning.specialtycourse.request.config;

/**
 * 专业基地课程Module Url 配置
 */
public enum ElSpecialtyCourseUrlPlatform implements BaseUrlPlatform {


    /**
     * Mock
     */
    MOCK {
        // MOCK reports isMock true, so the data module takes its mock branch and never asks for
        // this URL; the dev URL is returned anyway.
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

    /**
     * 调测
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
     * 预生产
     */
    PRE_FORMAL {
        // Pre-production maps to the beta gateway constant FORMAL_BASE_URL rather than to a
        // constant of its own name.
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    /**
     * 生产环境
     */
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

        /**
         * DYEJIA has its own constant, which holds the same value as RELEASE_BASE_URL, so either
         * can be changed without touching the other.
         */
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
         * 专业基地课程——开发环境
         */
        private static final String DEV_BASE_URL = "http://course-gateway.dev.example/";

        /**
         * 专业基地课程——测试环境
         */
        private static final String TEST_BASE_URL = "http://course-gateway.debug.example/";

        /**
         * 专业基地课程——生产环境
         */
        private static final String RELEASE_BASE_URL = "http://course-gateway.release.example/";

        /**
         * 专业基地课程——预生产环境
         */
        private static final String FORMAL_BASE_URL = "http://course-gateway.beta.example/";

        /**
         * 专业基地课程——亚马逊
         */
        private static final String AWS_BASE_URL = "";

        private static final String DYEJIA_BASE_URL = "http://course-gateway.release.example/";
}
