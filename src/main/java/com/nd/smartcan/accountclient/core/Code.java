/*
 * Each constant holds a server error code string, prefixed UC/ for token errors and WAF/ for guest
 * denial, which getCode returns unchanged.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 服务端返回的、帐户SDK需要处理的错误码
 */
public enum Code {
    /** token已过期，需要刷新 */
    AUTH_TOKEN_EXPIRED("UC/AUTH_TOKEN_EXPIRED"),
    /** 请求时间戳与服务器时间相差过大 */
    AUTH_INVALID_TIMESTAMP("UC/AUTH_INVALID_TIMESTAMP"),
    /** token无效 */
    AUTH_INVALID_TOKEN("UC/AUTH_INVALID_TOKEN"),
    /** token暂不可用 */
    AUTH_UNAVAILABLE_TOKEN("UC/AUTH_UNAVAILABLE_TOKEN"),
    /** 游客无权访问 */
    GUEST_ACCESS_DENIED("WAF/GUEST_ACCESS_DENIED");

    private final String mCode;

    Code(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
