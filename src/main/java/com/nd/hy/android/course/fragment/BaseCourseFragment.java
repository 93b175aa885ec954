/*
 * Base fragment for course screens. It inflates the layout a subclass names through getLayoutId
 * and offers a typed view lookup on the inflated root. Its page delegate comes from
 * CourseLaunchUtil.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCourseFragment extends BaseEleFragment {

    public BaseCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared final, so subclasses cannot hook resume here; BaseListFragment reacts in
     * onReadyResume instead.
     */
    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        View rootView = inflater.inflate(layoutId, null, false);
        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * The cast is unchecked, so the caller's expected type must match the view or a
     * ClassCastException occurs at the assignment. It returns null while mRootView is unset.
     */
    protected <T> T findViewCall(int resId) {
        return mRootView != null ? (T) mRootView.findViewById(resId) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
