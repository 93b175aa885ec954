/*
 * Entry point that the app factory calls for search. onInit keeps this component and starts a
 * deferred ready() stream, registered with LazyInitManager under "emylearn" and subscribed at
 * once. That stream runs init on an IO thread and emits true on the main thread. init is
 * synchronized and guarded by sHasInit, so the helper's setup runs at most once per process.
 * goPage and getPage first set ModuleCallFactory.POLICY from the "policy" parameter, then choose a
 * page by name.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.hy.ele.android.search.view.test.TestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleSearchComponent extends ComponentBase {

    private static final String TAG = "EleSearchComponent";
    /**
     * Set by initLazy before ready() is subscribed. If init ran with it still null, the helper's
     * onInit would throw on componentBase.
     */
    private static ComponentBase sComponent;

    private static boolean sHasInit = false;

    public EleSearchComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static and synchronized, so concurrent subscribers wait, and only the first one that gets
     * here does the setup.
     */
    public static synchronized void init() {
        if (!sHasInit){
            EleSearchAppHelper.getInstance().onInit(AppContextUtils.getContext(), sComponent);
            sHasInit = true;
        }
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    public static Observable<Boolean> ready(){
        // defer calls init at each subscription, not when ready() is called. Later subscriptions
        // just emit true because sHasInit is already set.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static void initLazy(ComponentBase component){
        sComponent = component;
        Observable<Boolean> observableReady = ready();
        // Registered before subscribing, so other code can wait on this same observable for setup
        // to finish.
        LazyInitManager.putReadyObservable("emylearn", observableReady);
        // Subscribing here starts setup in the background immediately.
        observableReady.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    /**
     * 分发消息
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {

        // The helper handles the event first, then the base class result is returned.
        EleSearchAppHelper.receiveEvent(context, methodName, param);

        return super.receiveEvent(context, methodName, param);
    }




    @Override
    public void onDestroy() {
        EleSearchAppHelper.componentDestory();
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        // POLICY is a static field, so the choice made here applies to all later calls until a
        // page read changes it.
        paramesRead(pageUri);

        String pageName = pageUri.getPageName();
        // Only "el_search" opens a screen; other names do nothing, and a null name throws.
        if (pageName.equals("el_search")) {
            //搜索入口
            EleKeywordSearchActivity.start(context, "erecommend");
        }
    }

    private void paramesRead(PageUri pageUri){
        String policy = pageUri.getParamHaveURLDecoder("policy");
        // equalsIgnoreCase returns false for null, so a missing policy gives PUB_CMP; "MUTUAL" in
        // any case gives MUTUAL_CMP.
        if ("mutual".equalsIgnoreCase(policy)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        }else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {

        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        paramesRead(pageUri);
        String pageName = pageUri.getPageName();
        // Any page name other than "search_test" leaves the wrapper null, so null is returned.
        if (pageName.equals("search_test")) {
             pageWrapper = new PageWrapper(TestActivity.class.getName());
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

}
