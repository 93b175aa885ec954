/*
 * Base for course fragments that links a collapsing AppBarLayout to a SwipeRefreshLayout, so
 * pull-to-refresh is enabled only while the app bar is fully expanded. Subclasses call
 * setAppBarLayout and setSwipeRefreshLayout before onResume. The offset listener is built on the
 * first resume where both views are set; after that it is added on each resume and removed on each
 * pause. The class also uses LazyLoad's fragment page delegate and lazily creates a
 * StudyDataManager.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCourseFragment extends BaseEleFragment {

    public BaseCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    protected void showSnackbar(CharSequence msg) {
        Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG).show();
    }

    private AppBarLayout mAppBarLayout;

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;

    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Subclasses return false to keep app bar offsets from changing the refresh layout's enabled
     * state.
     */
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * Null until a resume finds both views set; once built it is reused, so later resumes add back
     * the same instance that onPause removed.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    @Override
    public void onResume() {
        super.onResume();
        if (mOffsetChangedListener == null) {
            if (mAppBarLayout == null || mSwipeRefreshLayout == null) {
                // With either view missing, nothing is registered and a later resume tries again.
                return;
            }
            mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (isSwipeRefreshEnabled()) {
                        // An offset of 0 means the app bar is fully expanded; any collapse, e.g.
                        // -40, disables refresh so that a downward drag does not start a refresh
                        // mid-collapse.
                        if (verticalOffset == 0) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    }
                }
            };
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        } else {
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
    }
}
