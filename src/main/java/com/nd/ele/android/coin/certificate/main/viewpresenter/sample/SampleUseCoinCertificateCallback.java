/*
 * Sample UseCoinCertificateCallback passed to the certificate dialog config. It logs the config on
 * success and shows a toast for either outcome.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.ToastUtil;

public class SampleUseCoinCertificateCallback implements UseCoinCertificateCallback {
    @Override
    public void onSuccess(CoinCertificateConfig coinCertificateConfig) {
        Ln.d(coinCertificateConfig.toString());
        // Takes the application context from AppContextUtil, because the callback holds no context
        // of its own.
        ToastUtil.toast(AppContextUtil.getContext(), "onSuccess Callback");
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtil.toast(AppContextUtil.getContext(), "onError Callback");
    }
}
