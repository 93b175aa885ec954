/*
 * Holds a lazily created, shared application helper for the coin certificate component.
 * CoinCertificatePlatformHelper calls create(context) on it in onInit and destroy() on it in
 * onDestroy.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 金币券组件专用Application代理类
 *
 */
public class CoinCertificateAppHelper extends HermesAppHelper {

    public static CoinCertificateAppHelper mInstance;

    public CoinCertificateAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CoinCertificateAppHelper getInstance(){
        if (mInstance == null) {
            synchronized (CoinCertificateAppHelper.class) {
                if (mInstance == null) {
                    mInstance = new CoinCertificateAppHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Left empty, so nothing extra runs after creation; the same holds for onDestroy below.
     */
    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }
}
