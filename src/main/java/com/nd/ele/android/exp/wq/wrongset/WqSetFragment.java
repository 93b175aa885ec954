/*
 * Shows one component's wrong-question statistics as a pull-to-refresh list and acts as the view
 * for WqSetPresenter. afterCreate builds the views, then wires events, then creates and starts the
 * presenter, because the listeners use mSrlList and mAdapter, and start immediately calls back
 * into the loading view. The presenter drives every state change through the contract methods
 * here, and tapping a row opens WqListActivity for that tag. Pending loads are cleared in
 * onDestroyView.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.wqlist.WqListActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 错题集统计Fragment
 */
public class WqSetFragment extends BaseWqFragment implements WqSetContract.View {
    public static final String COMPONENT = "component";
    /**
     * Filled from the arguments under COMPONENT, as set by newInstance or by WqSetActivity's tab
     * arguments; it decides both which list the adapter shows and which tag types the presenter
     * requests.
     */
    @Restore(COMPONENT)
    private Component mComponent;
    private SwipeRefreshLayoutPlus mSrlList;
    private RecyclerView mRvList;
    private EmptyView mEvListEmpty;
    private WqSetContract.Presenter mPresenter;
    private WqSetAdapter mAdapter;
    private LoadingAndTipView mViewLoadingAndTip;

    public static WqSetFragment newInstance(Component component) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMPONENT, component);
        WqSetFragment fragment = new WqSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_only_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initPresenter();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mEvListEmpty = (EmptyView) findView(R.id.ev_list_empty);
        // The second hint line is blanked so only the main empty message shows.
        mEvListEmpty.setTvHint2Text("");
        mEvListEmpty.setTvHintText(R.string.ele_exp_wq_empty);
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data, so the list has zero rows until the presenter calls showWqList.
        mAdapter = new WqSetAdapter(null, mComponent);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads without the full-screen loading view; the presenter turns the
                // refresh spinner off on both success and failure.
                mPresenter.loadWqStat();
            }
        });
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter sets the row's stat as this view's tag just before calling.
                Object tagType = v.getTag();
                if (tagType instanceof SubjectTagStat) {
                    // A subject stat goes in the third argument with the fourth null, and a course
                    // TagStat goes the other way round; both use the tag name as the title.
                    WqListActivity.launch(getContext(), ((SubjectTagStat) tagType).getTagName(), (SubjectTagStat) tagType, null);
                } else if (tagType instanceof TagStat) {
                    WqListActivity.launch(getContext(), ((TagStat) tagType).getTagName(), null, (TagStat) tagType);
                }
            }
        });
    }

    private void initPresenter() {
        mPresenter = new WqSetPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mComponent);
        mPresenter.start();
    }

    @Override
    public void showWqList(QuestionTags questionTags) {
        // Passing null, as the presenter does for empty results, makes the adapter report zero
        // rows.
        mAdapter.setQuestionTags(questionTags);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean active) {
        mSrlList.setRefreshing(active);
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through start, which shows the loading view again before reloading.
                mPresenter.start();
            }
        });
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        mEvListEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter skip the error tip once the fragment is no longer attached.
        return isAdded();
    }

    /**
     * Pending requests are dropped when the view goes, so callbacks do not touch destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

}
