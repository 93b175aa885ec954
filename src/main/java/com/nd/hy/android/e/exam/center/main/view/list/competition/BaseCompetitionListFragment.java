/*
 * Base fragment for the competition exam lists, with pull-to-refresh, a RecyclerView, a load-more
 * footer and an empty-state header. Subclasses supply the adapter (setUpAdapter) and the page
 * loader (loadQuizListByTagIds). afterCreate creates the lists, then the views, then the
 * listeners, and only then starts the first load. Before that first load, server time is
 * initialised if needed. updateExamList merges each page into mExamList and adds or removes the
 * empty header. A timer redraws every row on each tick between resume and stop.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.EmptyView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 脑力竞赛列表基Fragment
 */
public abstract class BaseCompetitionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected SwipeRefreshLayout mSrlContainer;
    protected CommonStateView mCommonStateView;
    protected RecyclerView mRvList;
    protected RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    protected RecyclerViewHeaderFooterAdapter mAdapter;
    protected CompetitionListIntermediary mListIntermediary;
    protected LinearLayoutManager mLayoutManager;

    /**
     * Set while a page request is in flight so the loader can drop overlapping calls.
     */
    protected boolean mIsLoading;
    /**
     * Number of pages loaded so far, which is also the index of the next page to request.
     */
    protected int mPageNo;
    protected int mMaxPageNo;
    /**
     * Total taken from the last response; the loader derives mMaxPageNo from it.
     */
    protected int mTotalCount;
    protected List<ExamList.Exam> mExamList;
    protected List<String> mTagIdsOfFilterCondition;
    protected boolean mIsNeedScrollAuto;
    protected String mSearchConditionTitle;
    protected EmptyView mEmptyView;
    /**
     * Records whether mEmptyView is currently an adapter header, so it is added and removed only
     * once.
     */
    private boolean isShowEmptyView = false;

    private RxTimer mRxTimer;
    protected static final int PAGE_SIZE = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_base_brain_quiz;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The order matters: initView needs the lists from initData, initEvents needs the views,
        // and remoteData may start a load that uses all of them.
        initData();
        initView();
        initEvents();
        remoteData();

    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuizListByTagIds(true);
            }
        });
    }

    private void initData() {
        mExamList = new ArrayList<>();
        mTagIdsOfFilterCondition = new ArrayList<>();
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_brain_quiz_list);
        mRvList = (RecyclerView) findView(R.id.rv_brain_quiz_list);
        mCommonStateView = (CommonStateView) findView(R.id.hyeec_fl_common_state);
        /*
        * 1.新建emptyView,用于无对应列表时显示
        * 2.设置emptyView属性
        * */
        mEmptyView = new EmptyView(getContext());
        // The empty view is 400dp tall and spans the full width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(getContext(), 400f));
        mEmptyView.setLayoutParams(params);
        // The subclass must create mAdapter here, before RecyclerViewLoadMoreUtil and setAdapter
        // use it.
        setUpAdapter();
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvList, mAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setHasFixedSize(true);
        mRvList.setAdapter(mAdapter);
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The timer runs from resume until onStop destroys it.
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    private void startTimer() {
        mRxTimer = RxTimer.create().setDirection(0)
                .setOnChangeListener(new RxTimer.OnChangeListener() {
                    @Override
                    public void onChange(long second, String formatSecond) {
                        // Every tick rebinds all rows, so time-based text in the rows stays
                        // current.
                        mAdapter.notifyDataSetChanged();
                    }
                }).start();
    }

    private void destroyTimer() {
        if (mRxTimer != null) {
            mRxTimer.destroy();
            // Clearing the field makes a repeated onStop harmless.
            mRxTimer = null;
        }
    }

    protected abstract void setUpAdapter();

    protected void updateExamList(ExamList examList, final boolean isLoadMore) {
        // A null result leaves the list and footer unchanged.
        if (examList == null) {
            return;
        }
        mTotalCount = examList.getTotalCount();
        List<ExamList.Exam> exams = examList.getItems();
        mCommonStateView.showContent();
        if (exams != null && !exams.isEmpty()) {
            // A page with data removes the empty header if it was showing.
            if (isShowEmptyView) {
                mAdapter.removeHeader(mEmptyView);
                isShowEmptyView = false;
            }
            // A load-more appends; a refresh replaces the whole list.
            if (isLoadMore) {
                mExamList.addAll(exams);
            } else {
                mExamList.clear();
                mExamList.addAll(exams);
            }
            // The same list object is handed over each time, so the intermediary always sees the
            // merged list.
            mListIntermediary.setDataList(mExamList);
            if (mIsNeedScrollAuto) {
                doScroll();
                mIsNeedScrollAuto = false;
            }
            // Compares the rows held with the server total, for example 40 of 45 sets footer state
            // 3 and 45 of 45 sets state 2.
            if (mListIntermediary.getItemCount() >= examList.getTotalCount()) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
            }
        } else {
            // An empty page adds the header and clears the loaded exams, but only when the header
            // is not already showing.
            if (!isShowEmptyView) {
                mAdapter.addHeader(mEmptyView);
                mRvLoadMoreUtil.setBottomState(4);
                mIsNeedScrollAuto = false;
                isShowEmptyView = true;
                mExamList.clear();
            }
        }
        // Refreshes the list in both branches, after any header change.
        mAdapter.notifyDataSetChanged();
    }


    private void doScroll() {
        if (mIsNeedScrollAuto) {
            mIsNeedScrollAuto = false;
            int lastItemVisible = mLayoutManager.findLastVisibleItemPosition();
            // Counts all rows, headers included, so the check below compares like with like.
            int totalItem = mAdapter.getIntermediaryCount() + mAdapter.getHeaderSize();
            // 不是最后一个Item
            if (lastItemVisible < totalItem - 1) {
                // Brings adapter position 2 to the top, but only when the last row is not already
                // visible.
                mLayoutManager.scrollToPositionWithOffset(2, 0);
            }
        }
    }

    private void remoteData() {
        // Registers the server-time source once, backed by the exam service's server date.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return getDataLayer().getExamCenterService().getServerDate();
                }
            });
        }

        // When server time is not ready, it is fetched first and the list loads only after a
        // positive date; a zero or negative date shows the load failure state.
        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask(
                    new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                        @Override
                        public void onDoSuccess(Long date) {
                            if (date > 0) {
                                loadQuizListByTagIds(false);
                            } else {
                                mCommonStateView.showLoadFail();
                            }
                        }

                        @Override
                        public void onDoFail(Throwable e) {
                            showMessage(e.getMessage());
                            mCommonStateView.showLoadFail();
                            e.printStackTrace();
                        }
                    }).execute();
        } else {
            loadQuizListByTagIds(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page.
        loadQuizListByTagIds(false);
    }

    protected abstract void loadQuizListByTagIds(final boolean isLoadMore);


    @Override
    public void onClick(View v) {

    }
}
