/*
 * Lists the user's after-sale records page by page, with pull-to-refresh and a load-more footer.
 * loadAfterSale posts a list command that starts at offset 0 on refresh or at the current item
 * count on load more. The mbGettingMore flag stops a second request from starting while one is
 * running. loadOrderInfo gathers the order ids of a returned page and asks for their order
 * details; updateListView, finishLoading and clearData then update the adapter, footer, spinner
 * and empty view. The activity reloads after login through a listener registered in iniView and
 * removed in onDestroy.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.store.R;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.adapter.AfterSaleListAdapter;
import com.nd.android.store.view.bean.AfterSaleListItem;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

import widgets.RecyclerView.RecyclerViewExt;

public class MyAfterSaleActivity extends NewStoreBaseActivity
        implements ISocialLoginListener {

    /**
     * Set when a list request is posted. clearData and the empty-page branch of loadOrderInfo
     * clear it.
     */
    protected boolean mbGettingMore = false; // 维护是否正在获取更多数据的状态

    protected AfterSaleListAdapter mAdapter;
    protected RecyclerViewExt mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private Toolbar mToolbar;

    /**
     * Cleared on each refresh and recomputed when a page comes back empty.
     */
    boolean mIsDataEnd;// 数据是否全部取出标志

    public MyAfterSaleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_my_after_sale_activity);

        EventReporter.getInstance().reportEvent(this, "social_shop_MyAfterSale_view");

        iniView();
    }

    private void iniView() {

        // toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_menuitem_myaftersale);

        // 设置刷新控件
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sfl_root);
        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.store_swiperefresh_circle));
        mSwipeRefreshLayout.setOnRefreshListener(new MyAfterSaleRefreshListener(this));

        // 设置空视图
        mEmptyView = findViewById(R.id.ll_empty_view);

        // 实例化recyclerview，并且设置适配器
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AfterSaleListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLastItemVisibleListener(new MyAfterSaleLoadMoreListener(this));
        // The first load is not a refresh, so it shows the footer and starts at offset 0 because
        // the adapter is still empty.
        loadAfterSale(false);

        // Registers under the same key that onDestroy unregisters with.
        SocialLoginListenerUtils.getInstance().register("store_login_logout_broadcast", this);
    }

    /**
     * Does nothing while a request is in flight. For example, with 20 items shown, a load-more
     * request starts at offset 20, while a refresh starts at 0. Only load-more adds the footer,
     * which matches finishLoading removing it only when isRefresh is false.
     */
    protected void loadAfterSale(boolean isRefresh) {
        if (!mbGettingMore) {
            if (!isRefresh) {
                mAdapter.addDefaultFooterView();
            } else {
                mIsDataEnd = false;
            }
            mbGettingMore = true;

            int iStartIndex = 0;
            if (!isRefresh) {
                iStartIndex = mAdapter.getCount();
            }

            postCommand(new AfterSaleListCommand(this, this, iStartIndex), new AfterSaleListCallback(this, this,
                        isRefresh));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SocialLoginListenerUtils.getInstance().unregister("store_login_logout_broadcast", this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * 加载订单的详细信息
     *
     * @param isRefresh
     * @param result
     */
    protected void loadOrderInfo(boolean isRefresh, AfterSaleList result) {

        // A null result or null item list empties the whole list, even on a load-more.
        if (result == null || result.getItems() == null) {
            clearData(isRefresh);
            return;
        }

        if (result.getItems().isEmpty()) {
            // An empty page marks the end only when the total count equals what the adapter
            // already holds.
            mIsDataEnd = result.getCount() == mAdapter.getCount();
            mbGettingMore = false;

            updateEmptyView();
            finishLoading(isRefresh);
            return;
        }

        // Order ids are collected in item order, one per after-sale record, so the list may
        // contain duplicates.
        List<String> orderIdList = new ArrayList<String>();
        for (AfterSaleInfo info : result.getItems()) {
            orderIdList.add(info.getOrderId());
        }
        // This path leaves mbGettingMore, the footer and the spinner unchanged; the detail
        // callback receives both the refresh flag and the original page.
        postCommand(new OrderDetailListCommand(this, this, orderIdList),
                    new AfterSaleOrderDetailCallback(this, this, isRefresh, result));
    }

    protected void clearData(boolean isRefresh) {
        mbGettingMore = false;
        finishLoading(isRefresh);
        mAdapter.clear();
        updateEmptyView();
    }

    /**
     * 获取指定订单的在列表中的index
     *
     * @param orderId
     * @param items
     * @return -1表示未找到
     */
    protected int getIndex(String orderId, List<OrderDetail> items) {
        // A linear search that returns the first match. For example, "b" in orders [a, b, c] gives
        // 1.
        int nRet = -1;
        for (int i = 0; i < items.size(); ++i) {

            OrderDetail item = items.get(i);

            if (item.getOrderId().equals(orderId)) {
                nRet = i;
                break;
            }
        }

        return nRet;
    }

    /**
     * A refresh replaces the contents; otherwise the items are appended after the existing ones.
     */
    final void updateListView(boolean isRefresh, List<AfterSaleListItem> itemList) {
        if (isRefresh) {
            mAdapter.clear();
        }
        mAdapter.addDataToFooter(itemList);
        updateEmptyView();
        mAdapter.notifyDataSetChanged();
    }

    private void updateEmptyView() {
        // The empty view is shown when the adapter is null or holds no items.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    final void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.removeDefaultFooterView();
        }
    }

    @Override
    public void onLogin() {
        // After login, the list loads as a load-more from the current count instead of a refresh.
        loadAfterSale(false);
    }

    @Override
    public void onLoginCancel() {

    }

}
