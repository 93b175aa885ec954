/*
 * Each constant pairs a base URL for the pay service with one for the pay gateway, plus a mock
 * flag. MOCK is the only constant with the flag set, and DYEJIA points at the same hosts as
 * RELEASE.
 */
package com.nd.hy.android.elearning.paycomponent.request.config;

/**
 * The pay servers of each environment, used when the component's service configuration names no
 * host. MOCK answers from the app itself.
 */
public enum ElPayCompoentUrlPlatform {

    /**
     * MOCK uses the same two URLs as DEV; only the mock flag tells them apart.
     */
    MOCK("http://elearning-pay.dev.example/", "http://elearning-pay-gateway.dev.example/", true),
    DEV("http://elearning-pay.dev.example/", "http://elearning-pay-gateway.dev.example/", false),
    TEST("http://elearning-pay.debug.example/", "http://elearning-pay-gateway.debug.example/", false),
    PRE_FORMAL("http://elearning-pay.beta.example/", "http://elearning-pay-gateway.beta.example/", false),
    RELEASE("http://elearning-pay.release.example/", "http://elearning-pay-gateway.release.example/", false),
    AWS("http://elearning-pay.aws.example/", "http://elearning-pay-gateway.aws.example/", false),
    DYEJIA("http://elearning-pay.release.example/", "http://elearning-pay-gateway.release.example/", false);

    private final String mBaseUrl;
    private final String mBaseGatewayUrl;
    /**
     * True only for MOCK; callers read it through isMock.
     */
    private final boolean mMock;

    ElPayCompoentUrlPlatform(String baseUrl, String baseGatewayUrl, boolean mock) {
        mBaseUrl = baseUrl;
        mBaseGatewayUrl = baseGatewayUrl;
        mMock = mock;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getBaseGatewayUrl() {
        return mBaseGatewayUrl;
    }

    public boolean isMock() {
        return mMock;
    }
}
