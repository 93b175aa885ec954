/*
 * Shows the paged course list from CourseQueryStore in a swipe-refresh RecyclerView. afterCreate
 * binds the views and builds a RefreshAndLoadMoreUtil whose overrides supply the cached query, the
 * paged network request, and the items and total of a CourseQuery. setView then attaches the
 * refresh and state views and starts loading.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseListIntermediary;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.store.CourseQueryStore;

import java.util.List;

import rx.Observable;

/**
 * 课程列表Fragment
 */
public class CourseListFragment extends BaseCourseFragment {

    private RecyclerView mRvCourseList;

    private SwipeRefreshLayout mSrlCourseList;

    private CommonStateView mCommonState;

    private LinearLayoutManager mRankLayoutManager;

    private CourseListIntermediary mCourseListIntermediary;

    private RefreshAndLoadMoreUtil<CourseQuery, CourseQuery> mRefreshAndLoadMoreUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        final FragmentActivity fragmentActivity = getActivity();
        mSrlCourseList = findViewCall(R.id.ele_srl_course_list);
        mRvCourseList = findViewCall(R.id.ele_rv_course_list);
        mCommonState = findViewCall(R.id.ele_common_state);

        mRankLayoutManager = new LinearLayoutManager(fragmentActivity);
        mCourseListIntermediary = new CourseListIntermediary(fragmentActivity);
        mSrlCourseList.setVisibility(View.VISIBLE);

        // Pages of 20 are requested through getRequestObservable with the offset the helper
        // supplies; unlike the exam list, the store here takes no course or user key.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseQuery, CourseQuery>(
                fragmentActivity, mRvCourseList, mRankLayoutManager, mCourseListIntermediary, 20) {
            @Override
            public List getItems(CourseQuery courseQuery) {
                return courseQuery.getItems();
            }

            @Override
            public int getTotal(CourseQuery courseQuery) {
                return courseQuery.getTotal();
            }

            @Override
            public Observable<CourseQuery> getQueyObservable() {
                return CourseQueryStore.get().query();
            }

            @Override
            public Observable<CourseQuery> getRequestObservable(int offset, int pageSize) {
                return CourseQueryStore.get().network(offset, pageSize);
            }

            @Override
            public CourseQuery mapObservableT(CourseQuery courseQuery) {
                return courseQuery;
            }

        };
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {

    }

    /**
     * 设置view
     */
    private void setView() {
        // The refresh and state views are handed over before loading starts. query then shows
        // cached data, and requestRefresh asks for fresh data.
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
        mRefreshAndLoadMoreUtil.query();
        mRefreshAndLoadMoreUtil.requestRefresh();
    }
}
