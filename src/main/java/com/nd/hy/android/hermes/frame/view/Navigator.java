/*
 * Builds and starts an Intent to another activity through chained calls: to sets the target class,
 * with sets the extras, thenFinish marks the current activity to close, and go starts it. State
 * lives in the instance fields, so each instance serves one navigation.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动页面跳转节制器
 */
public class Navigator {
    private Activity mActivity;
    private Bundle mBundle;
    private Class<?> mTarget;
    private boolean mWillFinish;

    public Navigator(Activity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 目标页面．
     *
     * @deprecated use to(Class) instead
     */
    @Deprecated
    public Navigator target(Class<?> cls) {
        // Does the same as to(Class).
        mTarget = cls;
        return this;
    }

    /**
     * 从节制器的承载实例获得导航实例．
     *
     * @return 节制类
     */
    public static Navigator from(Activity activity) {
        return new Navigator(activity);
    }

    /**
     * 目标页面．
     *
     * @param cls 页面．
     * @return 节制类
     */
    public Navigator to(Class<?> cls) {
        mTarget = cls;
        return this;
    }

    /**
     * 跳转时传递的信息．
     *
     * @param data 数据
     * @return 节制类
     */
    public Navigator with(Bundle data) {
        mBundle = data;
        return this;
    }


    /**
     * 跳转后自行关闭当前页面．
     *
     * @return 节制类
     */
    public Navigator thenFinish() {
        mWillFinish = true;
        return this;
    }

    /**
     * 发起跳转请求．
     */
    public void go() {
        // With forResult false the request code is not used.
        go(false, 0);
    }

    /**
     * 发起回调跳转请求．
     */
    public void goForResult(int requestCode) {
        go(true, requestCode);
    }

    /**
     * 发起跳转请求．
     *
     * @param forResult   回调请求
     * @param requestCode 回调号
     */
    public void go(boolean forResult, int requestCode) {
        // Without an activity or target, nothing is started and the current activity is not
        // finished; an error is only logged.
        if (mActivity == null || mTarget == null) {
            Ln.e("Navigator Fail", "Activity or Target is NULL!");
            return;
        }

        Intent intent = new Intent(mActivity, mTarget);
        if (mBundle != null) {
            // The bundle is copied into the intent as extras; with no bundle the intent carries
            // none.
            intent.putExtras(mBundle);
        }

        if (forResult) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivity(intent);
        }

        if (mWillFinish) {
            // The current activity is finished only after the start call, so the new page is
            // launched first.
            mActivity.finish();
        }
    }
}
