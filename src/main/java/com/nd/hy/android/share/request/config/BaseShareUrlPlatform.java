/*
 * Contract for a share environment: its base URL and its mock flag.
 */
package com.nd.hy.android.share.request.config;

/**
 * Description：分享URL 接口
 */
public interface BaseShareUrlPlatform {

    String getBaseUrl();

    boolean isMock();

}
