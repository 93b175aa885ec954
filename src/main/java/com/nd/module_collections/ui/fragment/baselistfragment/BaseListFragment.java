/*
 * Base fragment for a paged list with pull-to-refresh and load-more on scroll. onCreateView
 * inflates the subclass layout, finds the swipe layout and recycler view, calls initView, then
 * wires the refresh listener, a linear layout manager, the subclass adapter and a scroll listener;
 * initData runs later, in onActivityCreated. A pull calls refreshData with loadType 0, and
 * scrolling down to the last item calls loadMore with loadType 1, once per round. Subclasses end a
 * round through finishLoad, stopRefresh or setRefreshing(false), which clear the loading flag, and
 * an empty page stops further load-more.
 */
package com.nd.module_collections.ui.fragment.baselistfragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * 下拉刷新、滑到底部加载更多的列表页。布局里要有 id 为 srl_base_list 的 SwipeRefreshLayout
 * 和 rv_base_list 的 RecyclerView
 */
public abstract class BaseListFragment extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled = true;
    /**
     * Set when a load-more starts and cleared only by setRefreshing(false); if a subclass never
     * reports completion, load-more stays blocked.
     */
    private boolean loading;
    /**
     * Cleared by a null or empty page in finishLoad, and reset to true by a pull refresh or by
     * setLoadType(0).
     */
    private boolean hasMore = true;
    /** 0：下拉刷新（第一页），1：加载更多 */
    private int loadType = 0;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract RecyclerView.Adapter createAdapter();

    /** 下拉刷新：重新取第一页 */
    public abstract void refreshData();

    /** 滑到底部：取下一页 */
    public abstract void loadMore();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_base_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_base_list);
        initView(view);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        if (recyclerView != null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(createAdapter());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Only downward scrolls count; nothing starts while a load is running, a
                    // refresh is showing, no pages remain or load-more is off.
                    if (dy <= 0 || !loadMoreEnabled || !hasMore || loading || isRefreshing()) {
                        return;
                    }
                    int last = layoutManager.findLastVisibleItemPosition();
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    // With 20 items the last index is 19, so the load starts as soon as item 19 is
                    // visible.
                    if (adapter != null && last >= adapter.getItemCount() - 1) {
                        loading = true;
                        loadType = 1;
                        loadMore();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onRefresh() {
        loadType = 0;
        hasMore = true;
        refreshData();
    }

    /**
     * 共享数据变化时调用；子类在此刷新
     */
    public void onDataChanged(Object data) {
    }

    public void setRefreshing(boolean refreshing) {
        // Hiding the spinner also ends any load-more round, which lets the next scroll trigger
        // again.
        if (!refreshing) {
            loading = false;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public boolean isRefreshing() {
        return refreshLayout != null && refreshLayout.isRefreshing();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
        if (loadType == 0) {
            hasMore = true;
        }
    }

    /** 一页取完：停止刷新；空页表示没有更多 */
    public void finishLoad(java.util.List<?> page) {
        if (page == null || page.isEmpty()) {
            hasMore = false;
        }
        stopRefresh();
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
