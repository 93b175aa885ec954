/*
 * Supplies the domain of the current environment through getBaseUrl.
 */
package com.nd.hy.android.ele.evaluation.service.protocol;

public interface IClientConfig {

    /**
     * 获取当前环境的域名
     */
    String getBaseUrl();
}
