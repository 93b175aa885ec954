/*
 * Entry point of the exam ("measure") platform component in the app-factory framework. onInit
 * stores the live instance in a static field and registers a deferred ready observable;
 * subscribing to it runs init on an IO thread. init configures MeasurePlatformHelper exactly once,
 * using settings built from component properties. Lifecycle, navigation and events are forwarded
 * to that helper, and getPage maps two page names to sample activities. onInit must come before
 * init: otherwise init logs an error and returns without marking itself done, so a later call can
 * retry.
 */
package com.nd.hy.android.ele.exam;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.helper.MeasurePlatformHelper;
import com.nd.hy.android.ele.exam.view.sample.SamplePrepareActivity;
import com.nd.hy.android.ele.exam.view.sample.SampleProblemActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ExamComponent extends ComponentBase {
    /** 测量平台 ComponentID. */
    public static final  String  COMPONENT_ID         = "com.nd.hy.e-exam";
    /** 测量平台Component. */
    private static ExamComponent mMeasureComponent    = null;
    /** 是否初始化完成. */
    private static boolean       sHasInit             = false;

    /** {@inheritDoc} */
    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        // The field is static although it is set through this; init depends on it being non-null.
        this.mMeasureComponent = this;
        // Only the observable is stored here, so platform setup is postponed until something
        // subscribes to it.
        LazyInitManager.putReadyObservable(COMPONENT_ID, ready());
    }

    /** 测量平台初始化. */
    public static synchronized void init() {
        // The method is synchronized and checks this flag, so concurrent subscribers cause the
        // helper's onInit to run only once.
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }
        Ln.d("start");
        // sHasInit stays false on this path, so a call after onInit can still succeed.
        if (mMeasureComponent == null) {
            Ln.e("fail, mMeasureComponent is null.");
            return;
        }
        MeasurePlatformHelper.getInstance().onInit(mMeasureComponent, mMeasureComponent.getExamPlatform());
        sHasInit = true;
        Ln.d("end");
    }

    /**
     * 平台准备好的监听.<br>
     *
     * @return 平台准备好的监听
     */
    public static Observable<Boolean> ready() {
        // defer runs init on each subscription rather than when ready() is called. The work runs
        // on the IO scheduler and the true value is delivered on the main thread.
        return  Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Ln.d("start");
        ElearningConfigs.init(this);
        MeasurePlatformHelper.getInstance().afterInit(this);
        Ln.d("end");
    }

    /** 获取平台参数. */
    private ExamPlatform getExamPlatform() {
        // The two interval properties default to 10 and 2 when the component configuration does
        // not set them.
        return new ExamPlatform.Builder()
                .setEnvironment(getEnvironment())
                .setCmpHost("cmp://com.nd.hy.e-exam/")
                .setSubmitAnswerIntervalTime(getPropertyInt("interval_time", 10))
                .setSubmitAnswerIntervalSubjects(getPropertyInt("interval_subjects", 2))
                .build();
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        MeasurePlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void goPage(Context context, final PageUri pageUri) {
        // Without a page URI there is nothing to route, so the call only logs and returns.
        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return;
        }
        String url = pageUri.getPageUrl();
        Ln.d("pageUrl: " + url);
        // The URL is only logged; the helper receives the whole PageUri plus its page name.
        MeasurePlatformHelper.getInstance().goPage(context, pageUri, pageUri.getPageName());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventNm, MapScriptable eventData) {
        MeasurePlatformHelper.getInstance().receiveEvent(context.getContext(), eventNm, eventData);
        // The helper sees every event first, then the base class handles it and its result is
        // returned.
        return super.receiveEvent(context, eventNm, eventData);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        PageWrapper pageWrapper = null;

        // Any page name other than these two yields a null PageWrapper.
        switch (pageName) {
            case "sample_problem":
                pageWrapper = new PageWrapper(SampleProblemActivity.class.getName());
                break;
            case "sample_prepare":
                pageWrapper = new PageWrapper(SamplePrepareActivity.class.getName());
                break;
        }
        return pageWrapper;
    }
}
