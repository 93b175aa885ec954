/*
 * Supplies the app's public key text to the main component.
 */
package com.nd.component;

/**
 * 主组件使用的应用证书：应用签名公钥模数（十六进制文本）
 */
public interface ICertificate {

    String getPublicKey();
}
