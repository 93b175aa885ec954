/*
 * Maps each environment to the default question-and-answer gateway URL, which EleQaConfig uses
 * when gateway_host is empty and also as the type of its platform field.
 */
package com.nd.hy.android.sdp.qa.config;

/**
 * 平台和对应的网关
 */
@Deprecated
public enum EleQaPlatform {

    /**
     * 测试地址
     */
    TEST("http://qa-gateway.test.example"),
    /**
     * 开发测试地址
     */
    DEV("http://qa-gateway.dev.example"),
    /**
     * 准生产地址
     */
    PRE_FORMAL("http://qa-gateway.staging.example"),
    /**
     * 正式平台地址
     */
    FORMAL("http://qa-gateway.prod.example"),

    /**
     * AWS 网关地址
     */
    AWS("http://qa-gateway.cloud.example");


    private String baseUrl;

    EleQaPlatform(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
