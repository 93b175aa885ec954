/*
 * Pull-to-refresh handler for search results that clears the activity's data and then reloads
 * goods for the current tag.
 */
package com.nd.android.store.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 筛选下拉刷新
 */
class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StoreSearchResultActivity activity;

    SearchRefreshListener(StoreSearchResultActivity activity) {
        super();
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing comes first so the request is sent after the activity's data is reset.
        activity.clearData();
        activity.getGoodsList(activity.mTagId);
    }
}
