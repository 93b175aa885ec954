/*
 * Shows one exam's offline history in a swipe-to-refresh list. `afterCreate` binds the views, then
 * builds the presenter with the exam id from the restored config and starts it; the presenter
 * answers through the View methods here. `onStop` cancels pending requests and marks the fragment
 * stopped, and the next `onStart` reloads once. Tapping a row opens `OfflineResultActivity` with
 * the exam name and that row's highest score and pass flag. An error shows a message when rows
 * exist, or otherwise a tip view whose click restarts loading.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.offline.result.OfflineResultActivity;
import com.nd.ele.android.exp.period.vp.offline.result.OfflineResultConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class OfflineHistoryFragment extends PeriodBaseFragment implements OfflineHistoryContract.View {
    private static final String HISTORY_CONFIG = "history_config";
    @Restore(HISTORY_CONFIG)
    private OfflineHistoryConfig mHistoryConfig;

    private OfflineHistoryContract.Presenter mPresenter;
    /**
     * Set in `onStop` and cleared in `onStart`. Because it starts false, the first `onStart` does
     * not repeat the load that `intiPresenter` already began.
     */
    private boolean mStopped;

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private LoadingAndTipView mLoadingAndTipView;
    private RecyclerView mRecyclerView;
    private ExpComSkinHeader mSimpleHeader;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private OfflineHistoryIntermediary mIntermediary;

    public static OfflineHistoryFragment newInstance(OfflineHistoryConfig historyConfig) {
        return (OfflineHistoryFragment) FragmentBuilder.create(new OfflineHistoryFragment())
                .putSerializable(HISTORY_CONFIG, historyConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be bound before the presenter starts, because `start` may call
        // `setLoadingIndicator` and use `mLoadingAndTipView` right away.
        initView();
        intiPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads again after a stop, because the stop cancelled any pending request.
        if (mStopped && mPresenter != null) {
            mStopped = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        // Relies on `mHistoryConfig` having been restored from the arguments.
        // `OfflineHistoryActivity.launch` refuses a null config before this screen is created.
        mPresenter = new OfflineHistoryPresenter(getDataLayer().getPeriodGatewayService(),
                this,
                SchedulerProvider.getInstance(),
                mHistoryConfig.getPeriodExamId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_score);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A null session user shows a data error message instead of opening the result screen.
        mIntermediary = new OfflineHistoryIntermediary(getContext(), new OfflineHistoryIntermediary.OnItemClick() {
            @Override
            public void onClick(PeriodicExamSessionUser periodicExamSessionUser) {
                if(periodicExamSessionUser == null){
                    showMessage(R.string.ele_exp_data_get_data_error);
                    return;
                }
                OfflineResultActivity.launch(getContext(),
                        new OfflineResultConfig.Builder()
                                .setPeriodExamName(mHistoryConfig.getPeriodExamName())
                                .setScore(periodicExamSessionUser.getHighestScore())
                                .setPassed(periodicExamSessionUser.isPassed())
                                .build());
            }
        });
        // The adapter gets its rows from the intermediary; the layout manager is passed to the
        // adapter as well.
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads through the presenter, and the later
                // `setLoadingIndicator(false)` stops the spinner.
                mPresenter.onRefreshing();
            }
        });
    }

    @Override
    public void addHistoryListAndClearOld(List<PeriodicExamSessionInfo> periodicExamSessionInfos) {
        // A null list is ignored and the old rows stay. Otherwise the rows are replaced and the
        // adapter is told to redraw.
        if (periodicExamSessionInfos != null) {
            mIntermediary.clearData();
            mIntermediary.addData(periodicExamSessionInfos);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Also ends the pull-to-refresh spinner, so a refresh that finishes or fails stops
            // spinning.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(@StringRes int resId) {
        showErrorIndicator(getString(resId));
    }

    @Override
    public void showErrorIndicator(String message) {
        // When rows exist, only a message is shown so the list stays visible. When there are none,
        // the tip view covers the empty list.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(message);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retrying calls `start` again, which reloads from the beginning.
                    mPresenter.start();
                }
            });
        }
    }
}
