/*
 * Registers the train module with the component framework and answers its page requests. onInit
 * stores the context and this component in statics and registers ready() under the lazy-init key;
 * the set-up itself happens only when something subscribes to that observable, which calls init()
 * and so TrainLaunchUtil.onInit with the stored component. getPage turns a page URI into a class
 * name plus parameters, and goPage turns that result into an explicit Intent; lifecycle and event
 * calls are handed to TrainLaunchUtil.
 */
package com.nd.hy.android.e.train.certification.library;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainCertificationActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The train (certification) component, configured as com.nd.elearning.train. Its page
 * "etraincert" opens one train's intro page when the URI names a trainId, and the train list
 * otherwise. The module's own set-up (platform, data layer, database) runs lazily, the first time
 * one of its pages waits for it.
 */
public class TrainCertificationComponent extends ComponentBase {

    public static final String PAGE_TRAIN = "etraincert";
    private static final String PARAM_TRAIN_ID = "trainId";

    private static TrainCertificationComponent sComponent;

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        // init() reads this static, so a subscription to ready() before onInit has run only logs
        // an error.
        sComponent = this;
        LazyInitManager.putReadyObservable(TrainLaunchUtil.KEY_LAZY_INIT_E_TRAIN, ready());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        TrainLaunchUtil.afterInit(getContext(), this, false);
    }

    @Override
    public void onDestroy() {
        TrainLaunchUtil.destroy();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable info) {
        TrainLaunchUtil.receiveEvent(context, eventName, info);
        return super.receiveEvent(context, eventName, info);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Page names match case-insensitively; any other page, or a null URI, is not this
        // component's and yields null.
        if (pageUri == null || !PAGE_TRAIN.equalsIgnoreCase(pageUri.getPageName())) {
            return null;
        }
        Map<String, String> param = pageUri.getParam();
        // A missing parameter map is treated like a missing trainId.
        String trainId = param == null ? null : param.get(PARAM_TRAIN_ID);
        if (TextUtils.isEmpty(trainId)) {
            return new PageWrapper(ETrainCertificationActivity.class.getName());
        }
        PageWrapper wrapper = new PageWrapper(EleTrainCertificationTrainIntroActivity.class.getName());
        // The URI's trainId is passed on under the key train_id, e.g. a trainId of 42 opens the
        // intro page with train_id set to 42.
        wrapper.setParam("train_id", trainId);
        return wrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, wrapper.getClassName());
        if (wrapper.getParam() != null) {
            for (Map.Entry<String, String> entry : wrapper.getParam().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The train pages return nothing, so the listener is not called back.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }

    /**
     * Runs the module's set-up once; later calls do nothing. Without a component (onInit not yet
     * called) there is nothing to set up from.
     */
    public static synchronized void init() {
        if (sComponent == null) {
            Ln.e("TrainCertificationComponent is not initialised.");
            return;
        }
        TrainLaunchUtil.onInit(sComponent.getContext(), sComponent);
    }

    /**
     * defer postpones init() until subscription, so nothing runs when the observable is built in
     * onInit; the set-up runs on an IO thread and the true value arrives on the main thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                TrainCertificationComponent.init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
