/*
 * Entry point of the paid-course module, plugged into a component framework through ComponentBase.
 * Setup runs once per process. onInit or initLazy stores the component in a static field and
 * registers a deferred observable with LazyInitManager. Subscribing to that observable runs init
 * on an IO thread, which hands the stored component to ElPaycomponentInitHelper and marks setup as
 * done. Page requests map page names to the order-list or test activity, and incoming events go to
 * the helper before the base class handles them.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.view.orderlist.ElPayComponentOrderListActivity;
import com.nd.hy.android.elearning.paycomponent.view.test.ElPayComponentTestActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 收费课程
 */
public class ElPaycomponentComponent extends ComponentBase {

    public static final String LAZY_KEY = "ElPaycomponent";
    private static final String PAGE_QA = "test";
    private static final String PAGE_ORDERLIST = "orderlist";
    /**
     * Static, so the once-only guard covers every instance and both initLazy and onInit.
     */
    private static boolean sHasInit;
    private static final String TAG = "ElSpecialtyCourseComponent";
    /**
     * init passes this to the helper, so setComponentBase has to run before the ready observable
     * is subscribed, as initLazy and onInit both do.
     */
    private static ComponentBase sComponent;

    public static synchronized void setComponentBase(ComponentBase component) {
        sComponent = component;
    }

    /**
     * 只初始化一次，并打印初始化耗时
     */
    public synchronized static void init() {

        // Checked and set under the class lock, so concurrent subscribers run the helper's setup
        // at most once; later calls return at once.
        if (!sHasInit) {

            Ln.d("ElPaycomponentComponent module version:[5.4.3.1]");
            Long stime = new Date().getTime();
            ElPaycomponentInitHelper.onInit(sComponent);

            // Logs the elapsed milliseconds of the helper's setup; a start of 1000 and an end of
            // 1250 logs 250.
            Ln.d("onInit=" + TAG + ",,,," + (new Date().getTime() - stime));
            sHasInit = true;
        }

    }

    public static void initLazy(ComponentBase component) {
        setComponentBase(component);
        Observable<Boolean> ready = ready();
        // Registered so other code can wait on the same readiness signal; the subscribe below
        // starts the work right away.
        LazyInitManager.putReadyObservable(LAZY_KEY, ready);
        ready.subscribe();
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription, so building the observable does no work; every
        // subscription calls init, which does nothing after the first.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        setComponentBase(this);

        // LazyInitManager init
        Observable<Boolean> ready = ready();
        // The manager receives a second ready() instance, separate from the one subscribed below;
        // whichever is subscribed first does the setup, and the other only emits true.
        LazyInitManager.putReadyObservable(LAZY_KEY, ready());
        ready.subscribe();

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Uses the static component stored by onInit or initLazy rather than this instance
        // directly.
        ElPaycomponentInitHelper.afterInit(sComponent);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri page) {
        // Case-insensitive, so "OrderList" also opens the list; any other page name does nothing
        // here.
        if (PAGE_ORDERLIST.equalsIgnoreCase(page.getPageName())) {
            Intent intent = new Intent(context, ElPayComponentOrderListActivity.class);
            Bundle bundle = new Bundle();
            //key_head_back_show 订单列表三级页是否需要显示返回按钮
            bundle.putSerializable("key_head_back_show", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        PageWrapper pageWrapper;
        // A switch on a String is case-sensitive, unlike goPage, and throws NullPointerException
        // on a null page name.
        switch (pageUri.getPageName()) {
            case PAGE_ORDERLIST:
                pageWrapper = new PageWrapper(ElPayComponentOrderListActivity.class.getName());
                break;
            case PAGE_QA:
                pageWrapper = new PageWrapper(ElPayComponentTestActivity.class.getName());
                break;

            default:
                // Unknown page names fall back to the order list.
                pageWrapper = new PageWrapper(ElPayComponentOrderListActivity.class.getName());
                break;
        }
        return pageWrapper;
    }

    private void paramesRead(PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context pluginContext, String key,
                                         MapScriptable data) {
        // The helper sees the event first; the value returned is the base class's.
        ElPaycomponentInitHelper.receiveEvent(pluginContext, key, data);
        return super.receiveEvent(pluginContext, key, data);
    }
}
