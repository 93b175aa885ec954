/*
 * Shows the notes of one course as a pull-to-refresh, paged list. The course id travels in the
 * fragment arguments from newInstance and comes back into mCourseId. afterCreate finds the views,
 * wires the header buttons and hands the swipe and state views to a RefreshAndLoadMoreUtil. That
 * helper pages through CourseSearchNoteStore results, taking items and total straight from each
 * PagerResult. Once the helper exists, each onReadyResume call asks it to refresh, so the list is
 * reloaded when the screen comes back, for instance after a note is added from the header's right
 * button.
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
import com.nd.hy.android.course.intermediary.NoteListIntermediary;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.hy.android.elearning.course.data.store.CourseSearchNoteStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 课程笔记列表
 */

public class CourseNoteListFragment extends BaseCourseFragment {

    /**
     * Page size: the cached query always asks for offset 0 with this many rows, and the same value
     * is handed to the helper's constructor.
     */
    public static final int LIMIT = 20;

    private CourseCommonHeaderView mCchvHead;
    private RecyclerView mRvNoteList;
    private SwipeRefreshLayout mSrlNoteList;

    private LinearLayoutManager mLinearLayoutManager;
    private NoteListIntermediary mNoteListIntermediary;
    private CommonStateView mCommonState;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    /**
     * Filled from the "course_id" argument that newInstance puts in the bundle, so the two key
     * strings must stay equal.
     */
    @Restore("course_id")
    private String mCourseId;

    public CourseNoteListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the course id into the arguments; building the fragment with the bare constructor
     * leaves no "course_id" argument to restore into mCourseId.
     */
    public static CourseNoteListFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        CourseNoteListFragment fragment = new CourseNoteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // The helper is only created in initView during afterCreate, so this check covers a resume
        // that arrives before it exists.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_note_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initListener and setView use the header, swipe layout and helper that
        // initView creates.
        initView();
        initListener();
        setView();
    }

    private void initView() {

        final FragmentActivity context = getActivity();

        mCchvHead = findViewCall(R.id.e_course_head);
        mSrlNoteList = findViewCall(R.id.e_course_note_srl);
        mRvNoteList = findViewCall(R.id.e_course_note_list);
        mCommonState = findViewCall(R.id.e_course_common_state);

        mLinearLayoutManager = new LinearLayoutManager(context);
        mNoteListIntermediary = new NoteListIntermediary(context,mCourseId);
        mSrlNoteList.setVisibility(View.VISIBLE);
        // PagerResult is both the raw and the mapped type here, so mapObservableT passes it
        // through unchanged and items and total are read from the same object.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<PagerResult,PagerResult>(context,
                mRvNoteList,mLinearLayoutManager,mNoteListIntermediary,LIMIT){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List getItems(PagerResult result) {
                return result.getItems();
            }

            @Override
            public int getTotal(PagerResult result) {
                return result.getTotal();
            }

            @Override
            public Observable<PagerResult> getQueyObservable() {
                // Local first page only: the offset is fixed at 0 and the size at LIMIT, whatever
                // offset and limit the network calls use.
                return CourseSearchNoteStore.get(mCourseId,0,LIMIT).query();
            }

            @Override
            public Observable<PagerResult> getRequestObservable(int offset,int limit) {
                // Network page at the offset and limit the helper passes in; for example, offset
                // 20 with limit 20 asks for rows 21 to 40.
                return CourseSearchNoteStore.get(mCourseId,offset,limit).network();
            }

            @Override
            public PagerResult mapObservableT(PagerResult pagerResult) {
                return pagerResult;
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
                finish();
            }
        });

        mCchvHead.setRightOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the course note screen for the same course; a note added there reaches
                // this list through the refresh in onReadyResume.
                CourseStartActivityUtil.startCourseNoteActivity(getActivity(),mCourseId);
            }
        });

    }

    private void setView() {

        mCchvHead.setTitle(R.string.course_notes);
        mCchvHead.setRightText(R.string.ele_course_add);

        // Gives the helper the swipe layout and the state view so it can drive them while loading.
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlNoteList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);


    }

    private void finish() {
        getActivity().finish();
    }
}
