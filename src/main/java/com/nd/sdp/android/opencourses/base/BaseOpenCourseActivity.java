/*
 * Base for activities that set their own layout. It injects a DataLayer through AppComponent in
 * afterCreate, runs bound observables on the module's IO scheduler and delivers them on the main
 * thread. It also sends the same analytics events as the fragment-container base: onResume and
 * onPageStart on ready-resume, and onPause and onPageEnd on pause.
 */
package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.opencourses.OpenCourseSchedulerFactory;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.inject.component.AppComponent;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseOpenCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Null until afterCreate runs the injection, and getDataLayer returns that same field.
     */
    @Inject
    protected DataLayer mDataLayer;
    protected View mRootView;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Keeps the framework content frame that holds the layout set just above.
        mRootView = findViewById(android.R.id.content);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The injection fills mDataLayer through the members injector for this class.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return OpenCoursesInitHelper.getLazyActivityDelegate(this, this);
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        // The superclass binding is kept, then work is subscribed on the IO scheduler and results
        // are observed on the Android main thread.
        return super.bind(observable).subscribeOn(OpenCourseSchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Resume analytics are sent from onReadyResume because onResume is final here.
        onAnalyticsEvent("onResume", null);
        onAnalyticsEvent("onPageStart", getPageName());
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onAnalyticsEvent("onPause", null);
        onAnalyticsEvent("onPageEnd", getPageName());
    }

    protected final String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Sends the operate name and, when that name is non-empty, the parameter as an
     * appfactory_data_analytics_event.
     */
    protected final void onAnalyticsEvent(@NonNull String operateName, @Nullable String operateParam) {
        MapScriptable table = new MapScriptable();
        table.put("operate_name", operateName);
        if (!TextUtils.isEmpty(operateName)) {
            table.put("operate_param", operateParam);
        }
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", table);
    }

    /**
     * Subclasses return the layout resource that onBaseCreate sets as content.
     */
    protected abstract int getLayoutId();

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
