/*
 * Reloads the order list on pull-to-refresh by calling loadMoreData(true), the same call
 * OrderPayloadReceiver makes for type 4 events.
 */
package com.nd.android.store.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

class OrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrdersFragment fragment;

    OrdersRefreshListener(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        this.fragment.loadMoreData(true);
    }
}
