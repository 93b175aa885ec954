package com.nd.hy.android.elearning.specialtycourse.request.config;

/**
 * Module Url 配置平台
 */
public interface BaseUrlPlatform {

    /**
     * 获取Base Url
     * @return
     */
    @Deprecated
    String getBaseUrl();

    /**
     * 是否是Mock
     * @return
     */
    boolean isMock();
}
