/*
 * Base activity for the exam player's screens: on creation it starts a rotation observer and then
 * inflates the subclass layout, and on destruction it stops that observer. Page work goes through
 * a lazy page delegate tagged with the exam-player component id.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 类描述：
 * <p/>
 * 公共模块Activity基类
 */

public abstract class BaseCoreCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {
    private RotationHelper mRotationHelper;

    public BaseCoreCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The Handler is bound to the thread that creates the activity. The observer runs from
        // here until onDestroy, the only place it is stopped.
        mRotationHelper = new RotationHelper(false, false, this, new Handler());
        mRotationHelper.startObserver();

        // The content view is set after the observer starts, from getLayoutId, so every subclass
        // must return a valid layout resource.
        setContentView(getLayoutId());
    }


    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * The cast is unchecked, so a wrong type argument fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because onDestroy can run without onBaseCreate having built the helper.
        if (null != mRotationHelper) {
            mRotationHelper.stopObserver();
        }
    }
}
