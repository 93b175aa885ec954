package com.nd.hy.android.enroll.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Activity of one enroll page, hosting the fragment made by onCreateFragment(); it waits for the
 * enroll module's lazy set-up like the fragments do.
 */
public abstract class BaseEnrollSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Uses the activity form of the lazy delegate. The hosted fragments use the fragment form.
        return EnrollLaunchUtil.getLazyActivityDelegate(this, this);
    }
}
