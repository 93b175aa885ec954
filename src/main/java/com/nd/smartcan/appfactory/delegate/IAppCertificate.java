package com.nd.smartcan.appfactory.delegate;

/**
 * 应用证书：提供应用签名公钥的模数（十六进制文本），用于校验 APK 是否被改动
 */
public interface IAppCertificate {

    /**
     * @return 签名公钥模数的十六进制表示
     */
    String getPublicKey();
}
