/*
 * Base single-fragment activity for the exam player: it keeps the parent's creation steps and then
 * starts a rotation observer that lives until onDestroy. Page work goes through a lazy activity
 * delegate tagged with the exam-player component id.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCoreSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F>
    implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    public BaseCoreSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The parent's creation runs before the observer starts. BaseCoreCompatActivity skips
        // super here and sets its own content view instead.
        super.onBaseCreate(savedInstanceState);
        // The first flag is true here, whereas BaseCoreCompatActivity passes false.
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before onBaseCreate has built the helper.
        if (null != mRotationHelper) {
            mRotationHelper.stopObserver();
        }
    }
}
