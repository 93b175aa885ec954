/*
 * Base for course screens. It builds its page delegate through LazyLoad and reapplies the resource
 * language config before creation and on every configuration change. It inflates the layout that a
 * subclass supplies and reports lifecycle analytics. onResume sends "onResume" then "onPageStart",
 * and onPause mirrors them with "onPause" then "onPageEnd"; both page events carry the runtime
 * class's simple name, so each visible period is bracketed by a start/end pair. One
 * StudyDataManager is created lazily on the first getDataManager call and reused afterwards.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 课程Activity基类
 */
public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    public BaseCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
        // Applies the accept-language from ClientResourceUtils to the app context's resource
        // config during preCreate, so resources loaded later during creation resolve with it.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        setContentView(getLayoutId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after super so the app-level language is laid back over the configuration the
        // system has just delivered.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    /**
     * Subclasses return the layout resource that onBaseCreate passes to setContentView.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected Bundle getExData(Bundle saveState) {
        // Prefers the restored state; on a fresh start (saveState null) it falls back to the
        // launching intent's extras, which may themselves be null.
        return saveState == null ? getIntent().getExtras() : saveState;
    }

    protected <T> T findViewFromId(int id) {
        // Unchecked cast: the caller's target type decides T, so a mismatched type fails with
        // ClassCastException where the result is assigned, not here.
        return (T) findViewById(id);
    }

    /**
     * 重写根据id查找fragment
     */
    @Override
    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * 重写根据tag查找fragment
     */
    @Override
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAnalyticsEvent("onResume", null);
        // getPageName uses the runtime subclass, so each concrete screen reports under its own
        // name.
        onAnalyticsEvent("onPageStart", getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        onAnalyticsEvent("onPause", null);
        onAnalyticsEvent("onPageEnd", getPageName());
    }

    protected final String getPageName() {
        // Final, so subclasses cannot rename the page used by the start/end events.
        return getClass().getSimpleName();
    }

    protected final void onAnalyticsEvent(@NonNull String operateName, @Nullable String operateParam) {
        // Events are dropped silently until AppFactory reports that it is initialised.
        if (AppFactory.instance().isInited()) {
            MapScriptable table = new MapScriptable();
            table.put("operate_name", operateName);
            // A null or empty param is left out of the table, so the onResume and onPause events
            // carry only operate_name.
            if (!TextUtils.isEmpty(operateParam)) {
                table.put("operate_param", operateParam);
            }
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(),
                    "appfactory_data_analytics_event",
                    table);
        }
    }

    StudyDataManager mDataManager;

    public StudyDataManager getDataManager() {
        // The manager stays null until first requested, then the same instance is returned on
        // every later call.
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }
}
