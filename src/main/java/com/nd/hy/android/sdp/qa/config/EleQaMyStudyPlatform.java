/*
 * Maps each environment to the default base URL of the my-study service, which EleQaConfig uses
 * when the mystudy_host property is empty.
 */
package com.nd.hy.android.sdp.qa.config;

/**
 * 平台和对应的网关
 */
@Deprecated
public enum EleQaMyStudyPlatform {

    /**
     * 测试地址
     */
    TEST("http://study-gateway.test.example"),
    /**
     * 开发测试地址
     */
    DEV("http://study-gateway.dev.example"),
    /**
     * 准生产地址
     */
    PRE_FORMAL("http://study-gateway.staging.example"),
    /**
     * 正式平台地址
     */
    FORMAL("http://study-gateway.prod.example"),

    /**
     * AWS 网关地址
     */
    AWS("http://study-gateway.cloud.example");


    private String baseUrl;

    EleQaMyStudyPlatform(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
