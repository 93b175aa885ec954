/*
 * Shows a user's PK statistics and a paged list of PK records, and forwards user actions to a
 * PkRecordsPresenter. afterCreate runs initViews before initEvents and showPersonInfo, because
 * both use the fields it fills, and only then builds and starts the presenter. Pull-to-refresh
 * reloads the user data and the newest page, the load-more helper asks for the next page, and a
 * tapped item's ClickedItemInfo tag goes to viewPkItemDetail. Records are kept in a
 * PkRecordsIntermediary that is wrapped by the header/footer adapter attached to the list.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.widget.EmptyView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Explain: PK记录显示的Fragment
 */
public class PkRecordsFragment extends PkBaseFragment implements PkRecordsContract.View {

    @Restore("pk_id")
    private String mPkId;

    /**
     * Assigned only in afterCreate, so it is null until then; onDestroyView checks for that.
     */
    private PkRecordsContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private ExpComSimpleHeader mHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private EmptyView mEmptyView;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvDraw;
    private TextView mTvWinRate;
    private TextView mTvPrecisionRate;

    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    /**
     * Owns the record list: setItems replaces it, addItems appends to it and getItemCount counts
     * it.
     */
    private PkRecordsIntermediary mRecordsIntermediary;

    public PkRecordsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PkRecordsFragment newInstance(String pkId) {
        return (PkRecordsFragment) FragmentBuilder
                .create(new PkRecordsFragment())
                .putString("pk_id", pkId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_records;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        initViews();
        initEvents();
        // Shows the statistics of a blank PkUser until the presenter delivers real data.
        showPersonInfo(null);
        // The presenter gets this view, the PK gateway service from the data layer, the PK id and
        // this fragment's scheduler transformer.
        mPresenter = new PkRecordsPresenter(this, getDataLayer().getPkGatewayService(), mPkId, transformSchedulers());
        mPresenter.start();
    }


    private void initViews() {
        mHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mHeader.setCenterText(R.string.ele_exp_pk_records);
        mHeader.bindBackAction(getActivity());

        mTvWin = (TextView) findView(R.id.tv_win);
        mTvLose = (TextView) findView(R.id.tv_lose);
        mTvDraw = (TextView) findView(R.id.tv_draw);
        mTvWinRate = (TextView) findView(R.id.tv_win_rate);
        mTvPrecisionRate = (TextView) findView(R.id.tv_precision_rate);

        mEmptyView = (EmptyView) findView(R.id.ev_list_empty);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_records);
        mRecyclerView = (RecyclerView) findView(R.id.rv_records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecordsIntermediary = new PkRecordsIntermediary(getActivity());
        // One LinearLayoutManager is shared by the wrapping adapter and the RecyclerView, and the
        // load-more helper is given both the list and that adapter.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mRecordsIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRecyclerView, mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);

    }

    private void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A refresh reloads both the statistics and the first page, in this order.
                mPresenter.loadUserData();
                mPresenter.loadNewestData();
            }
        });

        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        mRecordsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The tag must be a ClickedItemInfo; any other type makes this cast throw, while a
                // null tag passes through as null.
                ClickedItemInfo itemInfo = (ClickedItemInfo) v.getTag();
                mPresenter.viewPkItemDetail(getActivity(), itemInfo);
            }
        });
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        // Tapping the tip view calls start again, repeating the presenter's initial load.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_pk_ic_empty, errorMsg, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void setEmptyViewVisible(boolean isEmpty) {
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewestPkRecords(List<PkRecord> newestPkRecords) {
        mRecordsIntermediary.setItems(newestPkRecords);
        // The wrapping adapter is the one attached to the RecyclerView, so it is notified instead
        // of the intermediary; every row is rebound.
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMorePkRecords(List<PkRecord> pkRecords) {
        // Appends a page to the records already shown, while showNewestPkRecords replaces them.
        mRecordsIntermediary.addItems(pkRecords);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the intermediary's records, not the rows of the wrapping adapter.
        return mRecordsIntermediary.getItemCount();
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void showPersonInfo(PkUser pkUser) {
        // A null user, as passed from afterCreate, becomes a blank PkUser, so the labels are still
        // filled.
        if (pkUser == null) {
            pkUser = new PkUser();
        }
        mTvWin.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_win),
                pkUser.getWinTimes()));
        mTvLose.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_lose),
                pkUser.getLoseTimes()));
        mTvDraw.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_draw),
                pkUser.getDrawTimes()));
        // Both rates are cast to float and formatted by NumberUtil.formatPercent before being put
        // into their string templates.
        mTvWinRate.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_win_rate),
                NumberUtil.formatPercent((float) pkUser.getWinRate())));
        mTvPrecisionRate.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_precision_rate),
                NumberUtil.formatPercent((float) pkUser.getPrecisionRate())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is null if the view is destroyed before afterCreate assigned it; otherwise
        // its subscriptions are released here along with the view.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
