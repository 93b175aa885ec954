/*
 * Defines what each backend environment provides: gateway, service and enroll base URLs, plus a
 * mock flag.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

public interface BaseUrlPlatform
{
    @Deprecated
    String getBaseUrl();

    String getBaseServiceUrl();

    boolean isMock();
    String getBaseEnrollUrl();
}
