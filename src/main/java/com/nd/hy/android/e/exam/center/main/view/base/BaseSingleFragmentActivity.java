/*
 * Base activity that hosts a single fragment for the exam center, adding tablet detection and a
 * RotationHelper whose observer runs from onBaseCreate until onDestroy. It also supplies a page
 * delegate built with a fixed string and a short toast helper.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F>
        implements ISkinDelegate{

    protected boolean mTablet;
    /**
     * Created in onBaseCreate with a Handler bound to the creating thread's looper; stopped in
     * onDestroy.
     */
    private RotationHelper mRotationHelper;
    @Override
    protected void onBaseCreate(final Bundle arg0) {
        super.onBaseCreate(arg0);
        mTablet = AndroidUtil.isTabletDevice(this);
        mRotationHelper = new RotationHelper(true, mTablet, this, new Handler());
        mRotationHelper.startObserver();
    }
    /**
     * 设置皮肤Delegate，生成相应view page
     * @return RxPageDelegate
     */
    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.elearning.exam-center");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onBaseCreate never created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }

    }

    protected void showMessage(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
