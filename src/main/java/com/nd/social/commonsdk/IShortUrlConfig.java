/*
 * Supplies the base address of the short link service.
 */
package com.nd.social.commonsdk;

/**
 * 短链服务的配置：服务地址
 */
public interface IShortUrlConfig {

    String getBaseUrl();
}
