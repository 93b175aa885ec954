/*
 * Shows the user's paid orders in a paged list. afterCreate wires the views, shows the loading
 * state, then starts two loads: the cached first page from OrderListStore.bindOrderList and page 0
 * from the server. Both feed show(), which fills mOrders, the one list the row intermediary reads.
 * loadPage requests later pages as the user scrolls to the last row. Pull-to-refresh and the retry
 * button reload page 0, which clears the list first.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlist;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.elearning.paycomponent.R;
import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.store.OrderListStore;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.widget.custom.ElSpecCommonStateView;
import com.nd.hy.android.elearning.paycomponent.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.paycomponent.widget.custom.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's paid orders: the cached first page shows at once, then the server's list replaces
 * it; pulling down reloads, scrolling to the end loads the next page.
 */
public class ElPayComponentOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_SHOW_BACK = "show_back";
    /**
     * Also the page size sent to the server. With a total of 45, pages 0, 1 and 2 bring 20, 20 and
     * 5 orders, and paging stops at 45.
     */
    private static final int PAGE_SIZE = 20;

    private SimpleHeader mHeader;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private ElSpecCommonStateView mStateView;
    private OrderListInterMediary mInterMediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Shared with mInterMediary through setData; the adapter reads rows from it, so every change
     * must be followed by notifyDataSetChanged.
     */
    private final List<OrderListItemVo> mOrders = new ArrayList<>();
    /**
     * Page index for the next scroll load. It is set to page + 1 after each success, so a refresh
     * of page 0 resets it to 1.
     */
    private int mNextPage;
    private int mTotal;
    /**
     * Set before each request and cleared in both callbacks, so repeated onScrolled events do not
     * request the same page twice.
     */
    private boolean mLoading;
    /**
     * Kept so onDestroyView can end the cache stream; server loads go through bindLifecycle
     * instead.
     */
    private Subscription mCacheSubscription;

    public static ElPayComponentOrderListFragment newInstance(boolean showBack) {
        ElPayComponentOrderListFragment fragment = new ElPayComponentOrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_fragment_order_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mHeader = findViewCall(R.id.el_payct_header);
        mSwipeRefresh = findViewCall(R.id.el_payct_swipe_refresh);
        mRecyclerView = findViewCall(R.id.el_payct_rv_orders);
        mStateView = findViewCall(R.id.el_payct_state_view);
        mHeader.setCenterText(R.string.el_payct_order_list_title);
        if (getArguments() != null && getArguments().getBoolean(ARG_SHOW_BACK, false)) {
            mHeader.bindBackAction(getActivity());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mInterMediary = new OrderListInterMediary(getActivity(), null);
        mInterMediary.setData(mOrders);
        // No headers or footers are added, so adapter positions equal indexes in mOrders.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mInterMediary);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads only when idle, with more orders left and the last row visible. For
                // example, with 20 of 45 orders shown and row 19 visible, page mNextPage (1) is
                // requested.
                if (!mLoading && mOrders.size() < mTotal
                        && manager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadPage(mNextPage);
                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(this);
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mStateView.showLoading();
        bindCache();
        loadPage(0);
    }

    private void bindCache() {
        mCacheSubscription = OrderListStore.get().bindOrderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderListVo>() {
                    @Override
                    public void call(OrderListVo cached) {
                        // Used only while the list is still empty, so a cache emission after the
                        // server's answer does not replace it. An empty cached page is ignored so
                        // the empty state does not flash before the server responds.
                        if (cached != null && mOrders.isEmpty() && cached.getItems() != null && !cached.getItems().isEmpty()) {
                            show(cached, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The cache is only a head start; the server's list follows.
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    private void loadPage(final int page) {
        mLoading = true;
        bindLifecycle(OrderListStore.get().getOrderList(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Action1<OrderListVo>() {
                    @Override
                    public void call(OrderListVo result) {
                        mLoading = false;
                        mSwipeRefresh.setRefreshing(false);
                        if (page == 0) {
                            // Page 0 replaces the list, so a refresh does not append duplicates;
                            // other pages append.
                            mOrders.clear();
                        }
                        show(result, false);
                        mNextPage = page + 1;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = false;
                        mSwipeRefresh.setRefreshing(false);
                        // With nothing shown, the whole page turns into the fail view. Otherwise
                        // the rows stay and only a toast appears, which shows nothing when the
                        // error has no message.
                        if (mOrders.isEmpty()) {
                            mStateView.showLoadFail();
                        } else {
                            showMessage(throwable.getMessage());
                        }
                    }
                });
    }

    private void show(OrderListVo result, boolean fromCache) {
        // The cache always holds a full first page, so it replaces the list; server pages rely on
        // loadPage having cleared page 0.
        if (fromCache) {
            mOrders.clear();
        }
        if (result != null && result.getItems() != null) {
            mOrders.addAll(result.getItems());
        }
        // A null result sets the total to the current count, which stops scroll paging.
        mTotal = result == null ? mOrders.size() : result.getTotal();
        mInterMediary.setData(mOrders);
        mAdapter.notifyDataSetChanged();
        if (mOrders.isEmpty()) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the cache stream so its callback cannot touch views after they are gone.
        if (mCacheSubscription != null) {
            mCacheSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
