/*
 * Server environment contract: a base URL plus a mock flag.
 */
package com.nd.hy.android.ele.platform.data.config;

/**
 * @func: 平台域名
 */
public interface IBasePlatform {
    boolean isMock();
    String getBaseUrl();
}
