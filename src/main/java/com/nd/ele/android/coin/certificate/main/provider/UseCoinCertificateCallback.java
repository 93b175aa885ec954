/*
 * Callback for using a coin certificate: onSuccess receives the config, and onError receives the
 * failure.
 */
package com.nd.ele.android.coin.certificate.main.provider;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;

/**
 * 此处为使用卡券的回调
 */
public interface UseCoinCertificateCallback {
    void onSuccess(CoinCertificateConfig coinCertificateConfig);
    void onError(Throwable throwable);
}
