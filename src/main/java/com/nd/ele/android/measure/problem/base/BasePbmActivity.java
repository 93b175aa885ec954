/*
 * Base activity for the problem screens. On creation it checks whether the device is a tablet,
 * starts a rotation observer and inflates the subclass layout. On destroy it stops that observer.
 * Subclasses supply getLayoutId() and may read mIsPad.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;

public abstract class BasePbmActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;
    protected boolean mIsPad;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(this);
        // mIsPad must be set before this line because it is passed to the helper; new Handler()
        // binds to the Looper of the thread running this method.
        mRotationHelper = new RotationHelper(true, mIsPad, this, new Handler());
        mRotationHelper.startObserver();
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null when onBaseCreate never ran, so stopping is skipped.
        if (null != mRotationHelper) {
            mRotationHelper.stopObserver();
        }
    }

    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

}
