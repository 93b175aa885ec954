/*
 * Registers the exam player with the app factory and hands platform work to the ExpPlatformHelper
 * singleton. onInit sets up the app context, keeps this instance in a static field and registers a
 * lazy readiness observable; the platform init runs only when that observable is subscribed, on an
 * io thread, emitting true on the main thread. afterInit, incoming events, page navigation and
 * page lookups are forwarded to the helper.
 */
package com.nd.ele.android.exp.main;

import android.content.Context;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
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

/**
 * 考试播放器Component
 */
public class ExamPlayerComponent extends ComponentBase {

    public static final String TAG = "ExamPlayerComponent";

    /**
     * Set in onInit; init needs it and returns without doing anything until it is set.
     */
    private static ExamPlayerComponent mExamPlayerComponent;

    private static boolean sHasInit = false;

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mExamPlayerComponent = this;
        // Deferred, so init runs on each subscription rather than now; the sHasInit flag keeps
        // repeated runs from reaching the helper again.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.elearning-exam-player", ready());
    }

    private static Observable<Boolean> ready(){
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronized so two subscribers cannot both pass the flag check; the flag is set only after
     * the helper's onInit returns, so a call made before onInit, or one where the helper throws,
     * leaves a later call free to retry.
     */
    public static synchronized void init() {
        if(sHasInit){
            ExpLog.d(TAG + "#init()", "sHasInit is true.");
            return;
        }
        ExpLog.d(TAG + "#init()", "start");
        if(mExamPlayerComponent == null){
            ExpLog.d(TAG + "#init()", "fail, mExamPlayerComponent is null.");
            return;
        }
        ExpPlatformHelper.getInstance().onInit(mExamPlayerComponent);
        sHasInit = true;
        ExpLog.d(TAG + "#init()", "end");
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ExpLog.d(TAG + "#afterInit()", "start");
        ElearningConfigs.init(this);
        ExpPlatformHelper.getInstance().afterInit(this);
        ExpLog.d(TAG + "#afterInit()", "end");
    }

    @Override
    public void onDestroy() {

    }


    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable input) {
        // The helper sees every event, but the value returned is the base implementation's.
        ExpPlatformHelper.getInstance().receiveEvent(context, methodName, input);
        return super.receiveEvent(context, methodName, input);
    }


    @Override
    public void goPage(Context context, PageUri uri) {
        ExpPlatformHelper.getInstance().goPage(context, uri);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener iCallBackListener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return ExpPlatformHelper.getInstance().getPage(context, uri);
    }
}
