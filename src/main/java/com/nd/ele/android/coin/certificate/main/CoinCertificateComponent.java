package com.nd.ele.android.coin.certificate.main;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 金币券（小红卡）组件 com.nd.sdp.component.elearning-coin-certificate.
 * Pages: cmp://com.nd.sdp.component.elearning-coin-certificate/my (my coin certificates) and
 * .../available?object_id=&object_type=&object_name= (the ones usable for an object). The
 * platform helper is set up lazily, when a page of the component first needs it.
 */
public class CoinCertificateComponent extends ComponentBase {

    private static final String PAGE_MY = "my";

    private static CoinCertificateComponent sComponent;
    private static boolean sHasInit = false;

    public CoinCertificateComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        // init() reads sComponent, so it must be set before the lazy work is registered.
        sComponent = this;
        // The pages wait on this work under the key of their lazy page delegates.
        LazyInitManager.putReadyObservable(CoinCertificatePlatformHelper.KEY_LAZY_INIT_E_COIN_CERTIFICATE, ready());
    }

    private static Observable<Boolean> ready() {
        // defer puts init() off until something subscribes; it then runs on an io thread, and the
        // result is delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets up the platform helper once; before onInit has run there is nothing to set up with, and
     * a later call tries again.
     */
    public static synchronized void init() {
        // Synchronized, so callers racing from different threads set the helper up only once.
        if (sHasInit) {
            return;
        }
        if (sComponent == null) {
            Ln.e("fail, component is null.");
            return;
        }
        CoinCertificatePlatformHelper.getInstance().onInit(sComponent.getContext(), sComponent);
        // Set only after the helper's onInit returns; if that throws, the next call tries again.
        sHasInit = true;
    }

    @Override
    public void afterInit() {
        CoinCertificatePlatformHelper.getInstance().afterInit();
    }

    @Override
    public void onDestroy() {
        CoinCertificatePlatformHelper.getInstance().onDestroy();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable input) {
        CoinCertificatePlatformHelper.getInstance().receiveEvent(context, methodName, input);
        // The helper sees every event first; the base class still handles it and gives the result.
        return super.receiveEvent(context, methodName, input);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return;
        }
        CoinCertificatePlatformHelper.getInstance().goPage(context, pageUri, pageUri.getPageName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * Only the "my" page is a plain activity; "available" needs its config built from the URI,
     * which goPage does.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null && PAGE_MY.equals(pageUri.getPageName())) {
            return new PageWrapper(MyCoinCertificateActivity.class.getName(), pageUri);
        }
        return null;
    }
}
