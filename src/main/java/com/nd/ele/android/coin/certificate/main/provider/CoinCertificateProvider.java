/*
 * Static entry points into the coin-certificate screens. One opens the available-certificate
 * dialog by starting its host activity with the given config; the other starts the My Coin
 * Certificate activity. Neither holds state, and each call hands straight to the target activity's
 * launch method.
 */
package com.nd.ele.android.coin.certificate.main.provider;

import android.content.Context;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.sdp.imapp.fix.Hack;

public class CoinCertificateProvider {
    public CoinCertificateProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 展示可用小红卡弹窗
     */
    public static void showUsableCoinCertificateDialogFragment(Context context, CoinCertificateConfig coinCertificateConfig) {
        AvailableCoinCertificateActivity.launch(context, coinCertificateConfig);
    }

    /**
     * 启动我的小红卡页面
     */
    public static void startMyCoinCertificateActivity(Context context) {
        MyCoinCertificateActivity.launch(context);
    }
}
