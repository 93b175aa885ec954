/*
 * Component entry point for the exam center; page routing, events and teardown are handed to the
 * ExamCenterPlatformHelper singleton. onInit only sets up the app context, stores this instance in
 * a static field and registers the deferred ready Observable. The helper's own onInit runs later,
 * through the static init, when ready is subscribed. init is synchronized, and once it has
 * completed, sHasInit makes later calls return at once.
 */
package com.nd.hy.android.e.exam.center.main;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.ExamCenterBundleKey;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.frame.ElearningConfigs;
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

public class ExamCenterComponent extends ComponentBase {

    private static ExamCenterComponent mExamCenterComponent;

    private static boolean sHasInit;

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        // This must be set before any ready subscription runs; otherwise init logs an error and
        // returns without setting sHasInit, so a later call can try again.
        mExamCenterComponent = this;
        // Nothing runs yet, because defer holds back the init call until the Observable is
        // subscribed.
        LazyInitManager.putReadyObservable(ExamCenterBundleKey.KEY_HERMES_INIT, ready());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Ln.d("start");
        ElearningConfigs.init(this.getEnvironment());
        ExamCenterPlatformHelper.getInstance().afterInit(this);
        Ln.d("end");
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable info) {
        ExamCenterPlatformHelper.getInstance().receiveEvent(context,eventName,info);
        // The helper handles the event first, but the value returned still comes from the base
        // implementation.
        return super.receiveEvent(context, eventName, info);
    }

    @Override
    public void goPage(Context context, final PageUri pageUri) {
        ExamCenterPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener listener) {

    }

    @Override
    public PageWrapper getPage(Context context, final PageUri pageUri) {
        return ExamCenterPlatformHelper.getInstance().getPage(context, pageUri);
    }

    public static synchronized void init() {
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }
        Ln.d("start");
        if (mExamCenterComponent == null) {
            Ln.e("fail, mExamCenterComponent is null.");
            return;
        }
        ExamCenterPlatformHelper.getInstance().onInit(mExamCenterComponent);
        // The flag is set only after the helper finishes, so if onInit throws it stays false and
        // the next call retries.
        sHasInit = true;
        Ln.d("end");
    }

    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // With the schedulers below, init runs on an io thread and the true result is
                // delivered on the Android main thread.
                ExamCenterComponent.init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
