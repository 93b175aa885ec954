/*
 * Starts loading the next page of search results when the list's last item becomes visible.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 帅选结果上拉加载
 */

class SearchLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final StoreSearchResultActivity activity;

    SearchLoadMoreListener(StoreSearchResultActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Nothing loads once mIsEnd is set or a load is already running; setting the flag before
        // getGoodsList makes repeated triggers return early.
        if (activity.mIsEnd || activity.mIsLoadingMore) {
            return;
        }
        activity.mIsLoadingMore = true;
        activity.getGoodsList(activity.mTagId);
    }
}
