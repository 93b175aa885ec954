/*
 * Fragment that shows the user's collected items and acts as the View side of
 * MyCollectionListContract. afterCreate builds the header, the recycler list with a load-more
 * footer and the swipe layout, then creates and starts the presenter. A swipe-down calls
 * onRefreshing, a pull-up calls onLoadingMore with the current item count, and the presenter
 * answers through the add, indicator, empty and error methods. A "refresh_collection_list" bus
 * event also triggers a refresh, and onStop drops the presenter's subscriptions.
 */
package com.nd.ele.collection.view.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;
import com.nd.ele.collection.view.widget.CollectionSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 我的收藏列表fragment
 */
public class MyCollectionListFragment extends BaseFragment implements MyCollectionListContract.View {

    private CollectionSimpleHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mViewLoadingMore;
    private LoadingAndTipView mLoadingAndTipView;
    /**
     * Owns the list data. Its item count counts only data rows and never the footer, so it is what
     * load-more reports as the number already loaded.
     */
    private MyCollectionListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;

    /**
     * Set in afterCreate after initView. The listeners, tip clicks and the bus handler use it
     * without a null check, so they assume it is already set.
     */
    private MyCollectionListContract.Presenter mPresenter;

    public MyCollectionListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 清除粘性事件缓存
        EventBus.clearStickyEvents("refresh_collection_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_my_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must run first, because start() calls setLoadingIndicator(true) at once, and
        // that touches mLoadingAndTipView.
        initView();
        intiPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is still null if afterCreate never ran. Clearing here keeps pending results
        // from reaching the views after the fragment stops.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        // The scheduler provider gives the presenter its io and ui schedulers: the fetch runs on
        // io and the result is handled on ui.
        mPresenter = new MyCollectionListPresenter(getCollectionService(), this, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (CollectionSimpleHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_my_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_my_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_collect);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new MyCollectionListIntermediary(getContext());
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // The footer is inflated without a parent and hidden with INVISIBLE, not GONE, so it keeps
        // its height while idle.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_collect_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_collect_color14, R.color.ele_collect_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingMore() {
                // This passes the number of items loaded, not a page number. The presenter
                // compares it with the server total to decide whether another page exists.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void addCollectionListAndClearOld(List<CollectionInfo> collectionInfoList) {
        // A null list leaves the current items and the adapter untouched.
        if (collectionInfoList != null) {
            mIntermediary.clearData();
            mIntermediary.addData(collectionInfoList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCollectionList(List<CollectionInfo> collectionInfoList) {
        if (collectionInfoList != null) {
            mIntermediary.addData(collectionInfoList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        // The swipe layout is disabled while a page is loading, so a pull-to-refresh cannot start
        // meanwhile. true shows the footer and false hides it again.
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter calls this with false once per result without saying which gesture started
        // the request. Turning it off therefore clears whichever indicator is active: the swipe
        // spinner, the load-more footer and the full-screen loading view.
        if (active) {
            // 显示全局loading view
            mLoadingAndTipView.showLoadingView();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(active);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(active);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int messageId) {
        // The resource is resolved to text and routed through the String version, so both versions
        // apply the same has-items check.
        showErrorIndicator(getString(messageId));
    }

    @Override
    public void showEmptyView(String message) {
        // Tapping the empty tip calls start(), which shows the full loading view again and reloads
        // from page 0.
        mLoadingAndTipView.showTipView(
                R.drawable.ele_collect_ic_empty,
                message,
                new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        mPresenter.start();
                    }
                }
        );
    }

    @Override
    public void showEmptyView(int messageId) {
        showEmptyView(getString(messageId));
    }

    @Override
    public void showErrorIndicator(String message) {
        // If items are already shown, the error goes through showMessage and the list stays
        // visible. If the list is empty, a tip replaces the content, and tapping it retries
        // through start().
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            showMessage(message);
        } else {
            mLoadingAndTipView.showTipView(
                    R.drawable.ele_collect_ic_empty,
                    message,
                    new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            mPresenter.start();
                        }
                    }
            );
        }
    }

    @ReceiveEvents(name = "refresh_collection_list")
    public void onRefreshCollectionListEvent() {
        // 刷新后清理粘性事件
        EventBus.clearStickyEvents("refresh_collection_list");
        // This reloads page 0 by the same path as a swipe-down.
        mPresenter.onRefreshing();
    }
}
