/*
 * Pull-to-refresh handler for the after-sale screen that reloads its list from the start.
 */
package com.nd.android.store.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

class MyAfterSaleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyAfterSaleActivity myAfterSaleActivity;

    MyAfterSaleRefreshListener(MyAfterSaleActivity myAfterSaleActivity) {
        super();
        this.myAfterSaleActivity = myAfterSaleActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // While a next-page load is running, the refresh is dropped and the spinner stopped
        // through finishLoading(true), so the two loads do not overlap.
        if (!myAfterSaleActivity.mbGettingMore) {
            myAfterSaleActivity.loadAfterSale(true);
        } else {
            myAfterSaleActivity.finishLoading(true);
        }
    }
}
