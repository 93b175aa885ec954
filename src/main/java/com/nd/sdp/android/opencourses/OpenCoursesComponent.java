/*
 * App-factory component for open courses. onInit sets up the shared app context, stores this
 * instance in a static field and registers a lazy "open_course" ready Observable whose build step
 * runs later on an IO thread. afterInit finishes setup and subscribes to the "ele_config" and
 * "event_e_vr_learning_project" events; the second clears the stored app key before normal
 * handling. Page requests go through OpenCourseHelper with this component, so its config supplies
 * the course flags.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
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

public class OpenCoursesComponent extends ComponentBase {
    /**
     * Static so the deferred ready Observable can reach the component; it is null until onInit,
     * and initBuild would receive null if ready were subscribed before then.
     */
    private static ComponentBase mComponentBase;
    /**
     * 构造函数
     */
    public OpenCoursesComponent() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        AppFactoryConf.setSingleComponent(true);
        // Nothing runs at this point: initBuild happens only when something subscribes to the
        // Observable.
        LazyInitManager.putReadyObservable("open_course", ready());
    }

    public static Observable<Boolean> ready() {
        // defer runs the body again for each subscriber, so every subscription calls initBuild
        // with false as the third argument on an IO thread and then emits true on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                OpenCoursesInitHelper.initBuild(AppContextUtils.getContext(), mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroy() {
        if (OpenCoursesInitHelper.getHelper() != null) {
            OpenCoursesInitHelper.getHelper().destroy();
        }
    }

    @Override
    public void afterInit() {
        OpenCoursesInitHelper.afterInit(AppContextUtils.getContext(), this);
        AppFactory.instance().registerEvent(getContext(), "ele_config", getId(),
                "ele_config", true);
        AppFactory.instance().registerEvent(getContext(), "event_e_vr_learning_project", getId(),
                "event_e_vr_learning_project", true);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
        // Clears the app key stored through AppFactoryConf.setAppKey, then still passes the event
        // to the base class.
        if ("event_e_vr_learning_project".equals(methodName)) {
            AppFactoryConf.setAppKey(null);
        }
        return super.receiveEvent(smcContext, methodName, param);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The boolean result is dropped because this override returns void.
        OpenCourseHelper.goPage(context, pageUri, this);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return OpenCourseHelper.getPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener calBackListener) {

    }
}
