/*
 * Base for course dialog fragments. It uses LazyLoad's fragment page delegate and lazily creates
 * one StudyDataManager per instance. It also offers view lookup and long-Snackbar helpers that
 * work against the fragment's root view.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.support.design.widget.Snackbar;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程DialogFragment基类
 */
public abstract class BaseCourseDialogFragment extends BaseEleDialogFragment {

    public BaseCourseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyFragmentPageDelegate(this, this);
    }

    StudyDataManager mDataManager;

    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    protected <T> T findViewById(int id, Class<T> clazz) {
        // Returns null when the view is not yet created or is already destroyed; clazz only fixes
        // T and is never checked.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    protected void showSnackbar(CharSequence msg) {
        Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG).show();
    }
}
