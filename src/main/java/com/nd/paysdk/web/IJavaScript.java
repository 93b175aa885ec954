package com.nd.paysdk.web;

/**
 * 网页里的支付脚本接口：发起支付和查询 SDK 版本。
 */
public interface IJavaScript {

    /**
     * Receives the charge data as a single string from the page script.
     */
    void callPay(String chargeData);

    String getSdkVersion();
}
