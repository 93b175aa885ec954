/*
 * Maps each environment to the default question-and-answer web host, which EleQaConfig uses when
 * the web_host property is empty.
 */
package com.nd.hy.android.sdp.qa.config;

/**
 * 平台和对应的网关
 */
@Deprecated
public enum EleQaWebPlatform {

    /**
     * 测试地址
     */
    TEST("http://qa-web.test.example"),
    /**
     * 开发测试地址
     */
    DEV("http://qa-web.dev.example"),
    /**
     * 准生产地址
     */
    PRE_FORMAL("http://qa-web.staging.example"),
    /**
     * 正式平台地址
     */
    FORMAL("http://qa-web.prod.example"),

    /**
     * AWS 网关地址
     */
    AWS("http://qa-web.cloud.example");


    private String baseUrl;

    EleQaWebPlatform(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
