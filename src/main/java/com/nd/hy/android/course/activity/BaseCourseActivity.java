/*
 * Base for course screens that build their own layout. When onBaseCreate runs, it inflates the
 * layout from getLayoutId, keeps the content root in mRootView, and then calls the onPreInject
 * hook, so subclasses see a populated view tree in that hook. It takes its page delegate from
 * CourseLaunchUtil, declares onResume final so subclasses cannot override it, and reapplies the
 * app's accept-language resource configuration after every configuration change.
 */
package com.nd.hy.android.course.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected View mRootView;

    @Override
    protected final void onResume() {
        super.onResume();
    }
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        createView();
        // Looked up after createView, so the inflated layout already sits under this content
        // frame.
        mRootView = findViewById(android.R.id.content);
        onPreInject();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super handles the change, so later resource lookups use the app's
        // accept-language setting.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }


    /**
     * Return 0 to skip setContentView, for example when the subclass builds its view another way.
     */
    protected abstract int getLayoutId();

    protected void onPreInject() {
    }

    protected void createView() {
        if (0 != getLayoutId()) {
            this.setContentView(getLayoutId());
        }
    }


    @Override
    protected <T> T findViewCall(int id) {
        // Unchecked cast: the caller's expected type decides T, so a mismatched view fails with
        // ClassCastException where the result is used.
        return (T) this.findViewById(id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
