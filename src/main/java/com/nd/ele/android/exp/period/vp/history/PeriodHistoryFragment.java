/*
 * Shows one exam's past sessions as a list with pull-to-refresh and load-more, and opens a
 * session's result screen on tap. afterCreate lets the base inject the DataLayer and binds the
 * views. It then builds a PeriodHistoryPresenter from the exam service, the scheduler provider and
 * the configured exam id, and starts it. The presenter answers through the View methods: refreshed
 * pages replace the list, further pages are appended, and the indicator methods switch the
 * spinner, the load-more footer and the tip view. The presenter is unsubscribed when the view is
 * destroyed.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.result.PeriodResultConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

/**
 * PeriodHistoryFragment
 * 阶段考评历史成绩
 */
public class PeriodHistoryFragment extends PeriodBaseFragment implements PeriodHistoryContract.View {

    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingAndTipView mLoadingAndTipView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    /**
     * Holds the loaded sessions; its item count is both the load-more offset and the test for
     * whether an error replaces the list.
     */
    private PeriodHistoryIntermediary mIntermediary;

    private static final String PERIOD_HISTORY_CONFIG = "period_history_config";
    /**
     * Read back from the arguments set by newInstance; launch refuses a null config, and both
     * initView and intiPresenter dereference it.
     */
    @Restore(PERIOD_HISTORY_CONFIG)
    private PeriodHistoryConfig mHistoryConfig;

    private PeriodHistoryContract.Presenter mPresenter;
    private View mViewLoadingMore;

    public static PeriodHistoryFragment newInstance(PeriodHistoryConfig config) {
        return (PeriodHistoryFragment)
                FragmentBuilder.create(new PeriodHistoryFragment())
                .putSerializable(PERIOD_HISTORY_CONFIG, config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // super must run first so getDataLayer is set for the presenter, and initView comes before
        // intiPresenter because the presenter's callbacks use the views it assigns.
        super.afterCreate(savedInstanceState);
        initView();
        intiPresenter();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing when the view goes away drops pending loads; the presenter is only rebuilt
        // in afterCreate.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    private void intiPresenter() {
        // Needs the injected DataLayer, so it depends on super.afterCreate having run.
        mPresenter = new PeriodHistoryPresenter(getDataLayer().getExamService(),
                this, SchedulerProvider.getInstance(),mHistoryConfig.getExamId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_score);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tapping a session opens its result screen by session id with the restart button hidden.
        mIntermediary = new PeriodHistoryIntermediary(getContext(),mHistoryConfig.getPassModel(),
                new PeriodHistoryIntermediary.OnItemClick() {
                    @Override
                    public void onClick(ResultUserExamSession examSession) {
                        PeriodResultActivity.launch(getContext(),new PeriodResultConfig.Builder()
                                .setSessionId(examSession.getId())
                                .setShowRestartBtn(false).build());
                    }
                });
        // The wrapping adapter is what lets the load-more footer sit below the intermediary's
        // rows.
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Inflated with no parent and kept INVISIBLE rather than GONE, so the footer keeps its
        // space and only its content shows or hides.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The offset is the intermediary's count, which leaves out the footer: with 20
                // sessions loaded, the next request starts at 20.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });


    }

    @Override
    public void addHistoryListAndClearOld(List<ResultUserExamSession> resultUserExamSessions) {
        // A null list is ignored and the old items stay; an empty list clears them.
        if (resultUserExamSessions != null) {
            mIntermediary.clearData();
            mIntermediary.addData(resultUserExamSessions);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<ResultUserExamSession> resultUserExamSessions) {
        if (resultUserExamSessions != null) {
            mIntermediary.addData(resultUserExamSessions);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        // Pull-to-refresh is disabled while a page is loading, so a refresh cannot start during
        // it.
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Turning loading off stops whichever of refresh and load-more is running, then hides
            // the loading view.
            if (mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()){
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int msgId) {
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        // With items on screen the error is a brief message and the list stays; with none, the tip
        // view shows an empty image and the message, and tapping it restarts the presenter.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(msg);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }
    }
}
