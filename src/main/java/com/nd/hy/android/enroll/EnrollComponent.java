/*
 * Registers the enroll module as an app-factory component and routes its lifecycle, events and
 * navigation to EnrollLaunchUtil. onInit sets up AppContextUtil, stores this instance in a static
 * field and gives LazyInitManager a deferred observable under the key "eenroll". The heavier
 * EnrollLaunchUtil.onInit runs only when that observable is subscribed.
 */
package com.nd.hy.android.enroll;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EnrollComponent extends ComponentBase {

    /**
     * Set in onInit and read inside the deferred block in ready(), so it must be assigned before
     * the ready observable is subscribed, or onInit would receive null.
     */
    private static ComponentBase mComponentBase;

    @Override
    public void onInit() {
        Context context = getContext();
        AppContextUtil.init(context);
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        LazyInitManager.putReadyObservable("eenroll", ready());
    }

    @Override
    public void afterInit() {

        Context context = getContext();
        EnrollLaunchUtil.afterInit(context, this);
    }

    @Override
    public void onDestroy() {

        EnrollLaunchUtil.destroy();
    }

    @Override
    public MapScriptable receiveEvent(Context context, String action, MapScriptable param) {
        EnrollLaunchUtil.receiveEvent(context, action, param);
        // Forwards the event first and then returns whatever the base class returns, so nothing
        // from EnrollLaunchUtil.receiveEvent reaches the caller.
        return super.receiveEvent(context, action, param);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        EnrollLaunchUtil.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return EnrollLaunchUtil.getPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * Observable.defer postpones the EnrollLaunchUtil.onInit call until subscription. The call
     * then runs on an io thread with false as its flag, and a single true is emitted on the main
     * thread.
     */
    private static Observable<Boolean> ready() {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                {
                    EnrollLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);

                    return Observable.just(true);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
