/*
 * Applies one page of goods search results to StoreSearchResultActivity, which keeps the paging
 * state in mOffset and mIsEnd. An mOffset of 0 means a fresh load: the results replace the adapter
 * contents, or the empty layout shows when none came back. A non-zero offset appends the page and
 * ends the load-more state. The blocking load lock is released first on both success and failure,
 * with no finishing check.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索到结果后处理方法
 */
class GoodsSearchCallback extends WeakActivityCallback<GoodsSummaryList> {
    final StoreSearchResultActivity activity;

    GoodsSearchCallback(StoreSearchResultActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(GoodsSummaryList goodsSummaryList) {
        activity.unLockLoadDataByBlock();
        if (goodsSummaryList != null) {
            activity.mGoodsSummaryList = goodsSummaryList;
            activity.mGoodsSummaryInfos = activity.mGoodsSummaryList.getItems();
            // An empty first page shows the empty layout; an empty later page only ends load-more
            // and keeps the list shown.
            if (activity.mGoodsSummaryInfos == null || activity.mGoodsSummaryInfos.size() == 0) {
                if (activity.mOffset == 0) {
                    activity.mLlEmptyLayout.setVisibility(View.VISIBLE);
                    activity.mLvGoodsList.setVisibility(View.GONE);
                } else {
                    activity.finishLoad();
                }
            } else {
                activity.mLlEmptyLayout.setVisibility(View.GONE);
                activity.mLvGoodsList.setVisibility(View.VISIBLE);
                if (activity.mOffset == 0) {
                    activity.mStoreGoodsAdapter.setGoods(activity.mGoodsSummaryInfos);
                    activity.mRelayout.setRefreshing(false);
                } else {
                    activity.mStoreGoodsAdapter.addGoods(activity.mGoodsSummaryInfos);
                    activity.finishLoad();
                }
            }
            // Refreshing is turned off on every non-null result, including the empty and load-more
            // branches.
            activity.mRelayout.setRefreshing(false);
            activity.mIsEnd = goodsSummaryList.isEnd();
            // mOffset advances to the adapter's goods count only while more pages remain: 20 goods
            // in the adapter with isEnd false makes the next request start at 20. At the end,
            // mIsEnd makes SearchLoadMoreListener skip further loads.
            if (!goodsSummaryList.isEnd()) {
                activity.mOffset = activity.mStoreGoodsAdapter.getGoodsCount();
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        activity.unLockLoadDataByBlock();
        // A first-page failure stops the refresh spinner and a load-more failure ends load-more;
        // mOffset is unchanged, so a retry asks for the same page.
        if (activity.mOffset == 0) {
            activity.mRelayout.setRefreshing(false);
        } else {
            activity.finishLoad();
        }
        e.printStackTrace();
        ToastUtils.showToast(R.string.store_network_unavailable);
    }
}
