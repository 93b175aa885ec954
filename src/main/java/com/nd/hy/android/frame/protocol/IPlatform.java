package com.nd.hy.android.frame.protocol;

/**
 * Supplies the server base URL that requests are built on.
 */
public interface IPlatform {
    /**
     * 获取BaseUrl
     * @return 服务器基础Url
     */
    String getBaseUrl();
}
