/*
 * Shows the users of one course in a pull-to-refresh, paged list. The course id comes back from
 * the arguments set by newInstance. afterCreate builds the views and a RefreshAndLoadMoreUtil,
 * then runs the cached query and asks for a network refresh. Each CourseUserDisplay from
 * CourseUserDisplayStore is converted into a list of CourseUserVM rows by CourseUserConverter,
 * while the total is still read from the raw display. Only the header's back button is wired, and
 * it finishes the host activity.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.model.converter.CourseUserConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.store.CourseUserDisplayStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 课程用户列表 fragment
 */

public class CourseUserFragment extends BaseCourseFragment {

    private CourseCommonHeaderView mCchvHead;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvCourseUserList;
    private CommonStateView mCommonState;

    private LinearLayoutManager mLinearLayoutManager;
    private CourseUserListIntermediary mCourseUserListIntermediary;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    /**
     * Restored from the "course_id" argument written by newInstance; the key strings must match.
     */
    @Restore("course_id")
    private String mCourseId;

    public CourseUserFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CourseUserFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_user_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because the listener, setView and the load calls below all use
        // objects it creates.
        initView();
        initListener();
        setView();
        if (mRefreshAndLoadMoreUtil != null) {
            // Runs the local query before the network refresh, so stored data can be shown while
            // the request is in flight.
            mRefreshAndLoadMoreUtil.query();
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {

        final FragmentActivity context = getActivity();

        mCchvHead = findViewCall(R.id.cchv_head);
        mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = findViewCall(R.id.ele_rv_course_user_list);
        mCommonState = findViewCall(R.id.ele_common_state);
        mSrlRefresh.setVisibility(View.VISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(context);
        mCourseUserListIntermediary = new CourseUserListIntermediary(context);

        // The first type argument is what the store emits and the second is what mapObservableT
        // turns it into; the page size is a literal 20, the same value as the note list's LIMIT.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseUserDisplay, List<CourseUserVM>>(context,
                mRvCourseUserList, mLinearLayoutManager, mCourseUserListIntermediary, 20) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List getItems(List<CourseUserVM> courseUserVMs) {
                return courseUserVMs;
            }

            @Override
            public int getTotal(CourseUserDisplay courseUserDisplay) {
                return courseUserDisplay.getTotal();
            }

            @Override
            public Observable<CourseUserDisplay> getQueyObservable() {
                // The cached query takes only the course id, with no offset or limit, unlike the
                // network call below.
                return CourseUserDisplayStore.get(mCourseId).query();
            }

            @Override
            public Observable<CourseUserDisplay> getRequestObservable(int offset, int limit) {
                return CourseUserDisplayStore.get(mCourseId).network(offset, limit);
            }

            @Override
            public List<CourseUserVM> mapObservableT(CourseUserDisplay courseUserDisplay) {
                // A fresh converter is created for every result that is turned into rows.
                return new CourseUserConverter().convertToList(courseUserDisplay);
            }
        };

    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView() {

        mCchvHead.setTitle(R.string.course_cs_course_user);
        mSrlRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);

    }

}
