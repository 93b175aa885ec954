/*
 * Statistics service environments, each with its base host; CloudAtlas.switchEnv copies the chosen
 * host into Constant.HOST.
 */
package com.nd.cloudatlas;

/**
 * 数据采集服务的环境及其服务地址
 */
public enum ENV_TYPE {
    UNKNOWN("https://cloudatlas.example/"),
    DEV("https://cloudatlas-dev.example/"),
    TEST("https://cloudatlas-test.example/"),
    INTEGRATION("https://cloudatlas-integration.example/"),
    PRESSUER_TEST("https://cloudatlas-pressure.example/"),
    PRE_FORMAL("https://cloudatlas-preformal.example/"),
    FORMAL("https://cloudatlas.example/"),
    FORMAL_B("https://cloudatlas-b.example/"),
    AWS("https://cloudatlas-aws.example/"),
    PARTY_HOME("https://cloudatlas-partyhome.example/");

    /**
     * Base address ending in a slash, so paths can be appended directly; UNKNOWN and FORMAL hold
     * the same one.
     */
    private final String mHost;

    ENV_TYPE(String host) {
        mHost = host;
    }

    /**
     * @return 服务地址，以 "/" 结尾
     */
    public String getHost() {
        return mHost;
    }
}
