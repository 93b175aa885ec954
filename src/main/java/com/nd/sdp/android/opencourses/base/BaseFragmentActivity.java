/*
 * Base for single-fragment activities in this module. It wraps the content in a container layout
 * for toolbar pages, uses the module's lazy activity delegate, and reports page start and end
 * analytics events on ready-resume and pause.
 */
package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class BaseFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

        // The container is built after the superclass setup; subclasses can supply a different
        // layout by overriding getContainerLayout.
        FragmentUtils.generateContainerForToolbarActivity(this, getContainerLayout());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The activity is passed both as host and as the Bundle callback.
        return OpenCoursesInitHelper.getLazyActivityDelegate(this, this);
    }

    protected int getContainerLayout() {
        return R.layout.ele_oc_activity_frg_container;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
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
        // Pause reports onPause and then onPageEnd, mirroring the pair sent in onReadyResume.
        onAnalyticsEvent("onPause", null);
        onAnalyticsEvent("onPageEnd", getPageName());
    }

    /**
     * Each subclass reports under its own simple class name.
     */
    protected final String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Builds a name and parameter map and sends it as an appfactory_data_analytics_event through
     * AppFactory. operate_param is added only when operateName is non-empty.
     */
    protected final void onAnalyticsEvent(@NonNull String operateName, @Nullable String operateParam) {
        MapScriptable table = new MapScriptable();
        table.put("operate_name", operateName);
        if (!TextUtils.isEmpty(operateName)) {
            table.put("operate_param", operateParam);
        }
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", table);
    }
}
