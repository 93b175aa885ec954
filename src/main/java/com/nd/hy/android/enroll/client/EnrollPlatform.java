/*
 * Supplies the two base URLs, API and gateway, that EnrollDataModule reads.
 */
package com.nd.hy.android.enroll.client;

public interface EnrollPlatform {

    /**
     * 设置接口的测试或者正式环境
     */
    String getAPiUrl();

    /**
     * 手机验证码测试或者正式接口大关
     */
    String getGatewayUrl();

}
