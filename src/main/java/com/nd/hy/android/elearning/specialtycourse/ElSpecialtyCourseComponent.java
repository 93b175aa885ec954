/*
 * The specialty course component; it stores itself or the host-provided component in a static
 * field and runs one-time setup through a deferred observable. ready wraps init so it executes on
 * the IO scheduler when subscribed; init is synchronized and guarded by sHasInit, so
 * ElSpecialtyCourseInitHelper.onInit runs at most once however many observables are subscribed.
 * That observable is also registered with LazyInitManager under LAZY_KEY. goPage and getPage map
 * page names from a PageUri to the main, detail, learning-map and test activities.
 */
package com.nd.hy.android.elearning.specialtycourse;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.view.main.ElSpecialtyCourseMainActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.ElSpecialtyCourseTestActivity;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscSpecialtyDetailActivity;
import com.nd.hy.android.elearning.specialtycourse.webview.EleSpecWebViewActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

/**
 * <p>专业课程组件</p>
 * <p/>
 */
public class ElSpecialtyCourseComponent extends ComponentBase {

    private static final String TAG = "ElSpecialtyCourseComponent";
    private static final String SPECIALTY_COURSE_PAGE_MAIN = "main";
    private static final String SPECIALTY_COURSE_PAGE_DETAIL = "detail";
    private static final String  SPECIALTY_COURSE_PAGE_QA = "maintest";
    private static final String  SPECIALTY_LEARNING_MAP = "learningMap"; // 各层次专业学习地图



    /**
     * volatile so the value set on the calling thread is visible to the IO thread that runs init;
     * it must be set before ready is subscribed, since init hands it to onInit.
     */
    public static volatile ComponentBase sComponent;
    public static final String LAZY_KEY = "ElSpecialtyCourse";
    /**
     * 组件初始化标志
     */
    private static boolean sHasInit = false;

    /**
     * 组件初始化，用于逻辑集中事宜
     */
    public static synchronized void init() {
        if (!sHasInit) {
            Ln.d("SpecialtyCourse  version:[6.3.0-hotfix3]");
            // Start time in milliseconds; the log below prints how long onInit took.
            Long stime = new Date().getTime();
            ElSpecialtyCourseInitHelper.onInit(sComponent);
            Ln.d("onInit=ElSpecialtyCourseComponent,,,," + String.valueOf(new Date().getTime() - stime));
            sHasInit = true;
        }
    }

    /**
     * 懒加载初始化
     */
    public static void initLazy(ComponentBase component) {
        // Set before subscribing because the deferred init reads sComponent.
        sComponent = component;
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable(LAZY_KEY, ready);
        // defer creates a fresh call to init for each subscriber, so later subscriptions through
        // LazyInitManager do no repeat work once sHasInit is true.
        ready.subscribe();
    }


    @Override
    public void onInit() {
        sComponent = this;
        Observable<Boolean> ready = ready();
        // Registers a second observable from ready() rather than the one subscribed below; both
        // end in the same guarded init, so setup still runs once.
        LazyInitManager.putReadyObservable(LAZY_KEY, ready());
        ready.subscribe();
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription; the work runs on the IO scheduler and the
        // single true is delivered on the Android main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ElSpecialtyCourseInitHelper.afterInit(sComponent);
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only URIs with the "cmp" protocol are handled; a null URI or an unknown page name opens
        // nothing.
        if (pageUri != null && "cmp".equals(pageUri.getProtocol())) {
            if (SPECIALTY_COURSE_PAGE_MAIN.equals(pageUri.getPageName())) {
                ElSpecialtyCourseMainActivity.start(context);
            } else if (SPECIALTY_COURSE_PAGE_DETAIL.equals(pageUri.getPageName())) {
                String specialtyId = pageUri.getParamHaveURLDecoder("specialtyId");
                // startYear is parsed with 0 passed as the fallback value.
                int year = StringUtil.parseStringToInt(pageUri.getParamHaveURLDecoder("startYear"), 0);
                String planId = pageUri.getParamHaveURLDecoder("planId");
                EscSpecialtyDetailActivity.start(context, specialtyId, year, planId);
            } else if(SPECIALTY_LEARNING_MAP.equals(pageUri.getPageName())){
                String planId = pageUri.getParamHaveURLDecoder("planId");
                // The stageId parameter is passed in the specialtyId position of the web view
                // start call.
                String specialtyId = pageUri.getParamHaveURLDecoder("stageId");
                EleSpecWebViewActivity.start(context, specialtyId, planId);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        // default shares the "main" branch, so any name other than "maintest" opens the main
        // activity; a null page name throws NullPointerException from the string switch.
        switch (pageUri.getPageName()) {
            case "main":
            default:
                return new PageWrapper(ElSpecialtyCourseMainActivity.class.getName());
            case "maintest":
                return new PageWrapper(ElSpecialtyCourseTestActivity.class.getName());
        }

    }

    private void paramesRead(PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }
    @Override
    protected MapScriptable receiveEvent(Context pContext, String action, MapScriptable nativeObject) {
        // The event is forwarded to the init helper first, then the superclass result is returned
        // unchanged.
        ElSpecialtyCourseInitHelper.receiveEvent(pContext,action,nativeObject);
        return super.receiveEvent(pContext,action,nativeObject);
    }
}
