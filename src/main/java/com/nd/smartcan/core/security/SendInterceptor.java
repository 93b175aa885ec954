package com.nd.smartcan.core.security;

/**
 * Asked before each request while it is registered and switched on.
 */
public interface SendInterceptor {
    /**
     * @return true to stop the request
     */
    boolean intercept();
}
