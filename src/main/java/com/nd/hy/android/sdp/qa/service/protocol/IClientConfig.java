/*
 * Single-method contract through which an implementation supplies the service URL string.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

public interface IClientConfig {

    /***
     * 获取服务的URL
     *
     * @return 服务的URL
     */
    public String getBaseUrl();
}
