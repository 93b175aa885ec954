/*
 * Base class for the enroll module's dialog fragments. A subclass supplies only a layout id, which
 * createView inflates. It takes its page delegate from EnrollLaunchUtil, in the same way the
 * module's page fragments take theirs.
 */
package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base of the enroll module's dialogs: inflates getLayoutId() into mRootView.
 */
public abstract class BaseEnrollDialogFragment extends BaseEleDialogFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is the layout's own root and the container
        // only supplies its layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    /**
     * The enroll dialogs appear without a window animation.
     */
    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }
}
