/*
 * Base single-fragment activity for the problem screens. After the parent's creation work it
 * records whether the device is a tablet and starts a rotation observer. onDestroy stops that
 * observer once the parent's teardown has run.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;

public abstract class BasePbmSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    private RotationHelper mRotationHelper;
    protected boolean mIsPad;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Parent setup runs first, before the tablet check and the observer start.
        super.onBaseCreate(savedInstanceState);
        mIsPad = AndroidUtil.isTabletDevice(this);
        mRotationHelper = new RotationHelper(true, mIsPad, this, new Handler());
        mRotationHelper.startObserver();
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the stop when onBaseCreate never ran and so never created the helper.
        if (null != mRotationHelper) {
            mRotationHelper.stopObserver();
        }
    }

}
