/*
 * Wires the coin certificate component into the host platform. onInit resolves the service host
 * and publishes the data config, onDestroy tears down the app helper, and goPage maps a page name
 * to the matching activity. The shared instance comes from getInstance, and onInit is guarded so
 * that its setup runs at most once per instance. The two static factories build lazy page
 * delegates tied to the same lazy-init key.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * {@link CoinCertificatePlatformHelper}<br>
 * 组件初始化及页面跳转的总调度
 *
 */
public class CoinCertificatePlatformHelper implements CoinCertificatePlatform {

    private static final String DEFAULT_URL_HOST = "http://coin-certificate-gateway.example";//默认host
    private static final String KEY_COIN_CERTIFICATE_CHANNEL_NAME = "ecoupon";//渠道名称，用于获取服务host
    private static final String KEY_COIN_CERTIFICATE_HOST = "host";//host配置键
    /**
     * Shared key passed to both lazy page delegates below, so activities and fragments use the
     * same lazy-init entry.
     */
    public static final String KEY_LAZY_INIT_E_COIN_CERTIFICATE = "e_coin_certificate";//延迟初始化键

    /**
     * Set only after the setup in onInit completes and never cleared, so onDestroy followed by
     * onInit does not redo the setup.
     */
    public boolean mHasInit;
    public static CoinCertificatePlatform mInstance;

    public CoinCertificatePlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CoinCertificatePlatform getInstance() {
        if (mInstance == null) {
            synchronized (CoinCertificatePlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new CoinCertificatePlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化回调
     */
    @Override
    public synchronized void onInit(Context context, ComponentBase component) {
        Ln.d("start");
        if (!mHasInit) {
            // Looks up the host configured for this component under the channel and host keys.
            // Only a null result falls back to the built-in default host.
            String baseUrl = EleConfigPropertyUtils.getServerHost(component.getId(), KEY_COIN_CERTIFICATE_CHANNEL_NAME, KEY_COIN_CERTIFICATE_HOST);
            if (baseUrl == null) {
                baseUrl = DEFAULT_URL_HOST;
            }

            CoinCertificateDataConfig dataConfig = new CoinCertificateDataConfig.Builder()
                    .setBaseUrl(baseUrl)
                    .build();

            // Published as the shared data config instance before the app helper's create runs.
            CoinCertificateDataConfig.setInstance(dataConfig);

            CoinCertificateAppHelper.getInstance().create(context);

            mHasInit = true;
            Ln.d("end");
        }
    }

    /**
     * 初始化完成后回调
     */
    @Override
    public void afterInit() {
        Ln.d("start");
        Ln.d("end");
    }

    /**
     * 组件退出时回调
     */
    @Override
    public void onDestroy() {
        Ln.d("start");
        CoinCertificateAppHelper.getInstance().destroy();
        Ln.d("end");
    }

    /**
     * 跳转回调
     */
    @Override
    public boolean goPage(final Context context, PageUri pageUri, String pageDetail) {
        //logic of go page
        if (pageUri == null) {
            Ln.e("pageUri is null");
            return false;
        }

        Ln.d("pageUri: " + pageUri.getPageUrl());
        boolean result = false;
        // pageDetail must be non-null, because switching on a null String throws
        // NullPointerException. Any value other than my or available leaves result false, which
        // tells the caller the page was not handled.
        switch (pageDetail) {
            case "my":
                // The my page needs no URL parameters.
                MyCoinCertificateActivity.launch(context);
                result = true;
                break;
            case "available":
                // All three parameters are read URL-decoded from the page URI, and each must be
                // non-empty before the page opens.
                String objectId = pageUri.getParamHaveURLDecoder("object_id");
                String objectType = pageUri.getParamHaveURLDecoder("object_type");
                String objectName = pageUri.getParamHaveURLDecoder("object_name");

                if (TextUtils.isEmpty(objectId)) {
                    Ln.e("objectId is empty.");
                    // Returns true, which reports the request as handled although no page is
                    // opened; the same applies to the two checks below.
                    return true;
                }

                if (TextUtils.isEmpty(objectType)) {
                    Ln.e("objectType is empty.");
                    return true;
                }

                if (TextUtils.isEmpty(objectName)) {
                    Ln.e("objectName is empty.");
                    return true;
                }

                // No callback class is set, so CoinCertificateCallbackHelper returns null for this
                // config.
                CoinCertificateConfig config = new CoinCertificateConfig.Builder()
                        .setObjectId(objectId)
                        .setObjectType(objectType)
                        .setObjectName(objectName)
                        .build();

                AvailableCoinCertificateActivity.launch(context, config);
                result = true;
                break;
        }

        return result;
    }

    /**
     * 接收事件，当前不做处理
     */
    @Override
    public void receiveEvent(Context context, String key, MapScriptable paramsObj) {
    }

    /**
     * IRxPageDelegate 的构造方法
     */
    public static RxPageDelegate getLazyActivityDelegate(Object host, ICallback<Bundle> callback) {
        // Each call creates a new delegate for the given host and callback; the fragment variant
        // below differs only in the delegate type.
        return new LazyActivityPageDelegate(host, callback, KEY_LAZY_INIT_E_COIN_CERTIFICATE);
    }

    /**
     * IRxPageDelegate 的构造方法
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(host, callback, KEY_LAZY_INIT_E_COIN_CERTIFICATE);
    }

}
