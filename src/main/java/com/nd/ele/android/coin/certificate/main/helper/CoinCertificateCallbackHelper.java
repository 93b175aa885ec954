/*
 * Turns the callback class stored in a CoinCertificateConfig into a new instance by reflection,
 * and returns null when there is nothing to build.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于获取配置类中Callback实例的辅助类
 *
 */
public class CoinCertificateCallbackHelper {

    public CoinCertificateCallbackHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UseCoinCertificateCallback getUseCoinCertificateCallback(CoinCertificateConfig config){
        if(config == null){
            return null;
        }

        Class<? extends UseCoinCertificateCallback> callbackClass = config.getUseCoinCertificateCallback();

        if(callbackClass == null){
            return null;
        }

        UseCoinCertificateCallback callback = null;
        try {
            // Needs an accessible no-argument constructor. If instantiation or access fails, the
            // stack trace is printed and null is returned, so callers must handle null.
            callback = callbackClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return callback;
    }

}
