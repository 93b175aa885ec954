package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base of the enroll pages' fragments: inflates getLayoutId() and waits for the enroll module's
 * lazy set-up before the page's work starts.
 */
public abstract class BaseEnrollFragment extends BaseEleFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here. The fragment's container takes the view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    /**
     * @return the view with this id in the fragment's layout, or null before the view exists
     */
    protected View findViewCall(int resId) {
        // mRootView is preferred, and getView() covers the time before it is set.
        View root = mRootView != null ? mRootView : getView();
        return root == null ? null : root.findViewById(resId);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Page work waits on the enroll module's lazy delegate, as in the dialog and activity
        // bases.
        return EnrollLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }
}
