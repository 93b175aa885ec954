/*
 * Maps each backend environment to fixed gateway, service and enroll base URLs and a mock flag,
 * with every constant overriding the four BaseUrlPlatform methods in its own body. The data module
 * reads one selected constant and uses these URLs only as fallbacks when the runtime configuration
 * supplies no host. Only MOCK reports isMock true; it shares DEV's URLs, but the module never uses
 * them because it builds a local mock API instead.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

public enum EleMyStudyUrlPlatform implements BaseUrlPlatform
{
    /**
     * Returns DEV's URLs but reports mock, so the data module builds MockClientApi and never
     * contacts these hosts.
     */
    MOCK
            {
                @Override
                public String getBaseUrl()
                {
                    return DEV_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    return DEV_BASE_URL_SERVICE;
                }

                @Override
                public boolean isMock()
                {
                    return true;
                }

                @Override
                public String getBaseEnrollUrl() {
                    return DEV_BASE_URL_ENROLL;
                }
            },
    /**
     * Same URLs as MOCK; the only difference is isMock false, which makes the data module build
     * real Retrofit APIs against them.
     */
    DEV
            {
                @Override
                public String getBaseUrl()
                {
                    return DEV_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    return DEV_BASE_URL_SERVICE;
                }

                @Override
                public boolean isMock()
                {
                    return false;
                }

                @Override
                public String getBaseEnrollUrl() {
                    return DEV_BASE_URL_ENROLL;
                }
            },
    /**
     * Test environment: all three URLs come from the TEST_ constants.
     */
    TEST
            {
                @Override
                public String getBaseUrl()
                {
                    return TEST_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    return TEST_BASE_URL_SERVICE;
                }

                @Override
                public boolean isMock()
                {
                    return false;
                }

                @Override
                public String getBaseEnrollUrl() {
                    return TEST_BASE_URL_ENROLL;
                }
            },
    // 预发布
    PRE_FORMAL
            {
                // PRE_FORMAL draws its three URLs from the FORMAL_ constants; there are no
                // PRE_FORMAL-named constants.
                @Override
                public String getBaseUrl()
                {
                    return FORMAL_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    return FORMAL_BASE_URL_SERVICE;
                }

                @Override
                public boolean isMock()
                {
                    return false;
                }

                @Override
                public String getBaseEnrollUrl() {

                    return FORMAL_BASE_URL_ENROLL;
                }
            },
    // 生产环境
    RELEASE
            {
                @Override
                public String getBaseUrl()
                {
                    return RELEASE_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    return RELEASE_BASE_URL_SERVICE;
                }

                @Override
                public boolean isMock()
                {
                    return false;
                }

                @Override
                public String getBaseEnrollUrl() {
                    return RELEASE_BASE_URL_ENROLL;
                }
            },
    /**
     * AWS overrides the same four methods in a different order, which has no effect on dispatch.
     */
    AWS
            {
                @Override
                public String getBaseUrl()
                {
                    return AWS_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    return AWS_BASE_URL_SERVICE;
                }

                @Override
                public String getBaseEnrollUrl() {
                    return AWS_BASE_URL_ENROLL;
                }

                @Override
                public boolean isMock()
                {
                    return false;
                }
            },
    // 生产环境
    DYEJIA
            {
                // DYEJIA defines only a gateway URL, and that value equals RELEASE's gateway.
                @Override
                public String getBaseUrl()
                {
                    return DYEJIA_BASE_URL;
                }

                @Override
                public String getBaseServiceUrl()
                {
                    // Null service URL: with DYEJIA selected, the data module passes null on to
                    // the API builder whenever the configured service host is empty.
                    return null;
                }

                @Override
                public String getBaseEnrollUrl() {
                    // Also null, so both the enroll and the collect API fallbacks yield null under
                    // DYEJIA.
                    return null;
                }

                @Override
                public boolean isMock()
                {
                    return false;
                }
            };
    /**
     * These are constant variables inlined at compile time, so the constant bodies above can read
     * them even though enum constants are created before the remaining static fields are
     * initialized.
     */
    private static final String DEV_BASE_URL = "http://gateway.dev.example/";

    private static final String DEV_BASE_URL_SERVICE = "http://service.dev.example/";

    private static final String TEST_BASE_URL = "http://gateway.test.example/";

    private static final String TEST_BASE_URL_SERVICE = "http://service.test.example/";

    private static final String FORMAL_BASE_URL = "http://gateway.beta.example/";

    private static final String FORMAL_BASE_URL_SERVICE = "http://service.beta.example/";

    private static final String RELEASE_BASE_URL = "http://gateway.prod.example/";
    private static final String RELEASE_BASE_URL_SERVICE = "http://service.prod.example/";

    private static final String AWS_BASE_URL = "http://gateway.aws.example/";
    /**
     * Same value as AWS_BASE_URL, so AWS service calls go to the gateway host.
     */
    private static final String AWS_BASE_URL_SERVICE = "http://gateway.aws.example/";



    private static final String AWS_BASE_URL_ENROLL = "http://enroll.aws.example/";
    private static final String RELEASE_BASE_URL_ENROLL = "http://enroll.prod.example/";
    private static final String TEST_BASE_URL_ENROLL = "http://enroll.test.example/";
    private static final String DEV_BASE_URL_ENROLL = "enroll.dev.example";
    private static final String FORMAL_BASE_URL_ENROLL = "http://enroll.beta.example/";



    /**
     * Same host as RELEASE_BASE_URL.
     */
    private static final String DYEJIA_BASE_URL = "http://gateway.prod.example/";


    private static final String AWSCA_BASE_URL = "http://service.awsca.example/";

}
