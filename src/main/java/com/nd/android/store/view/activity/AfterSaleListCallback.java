/*
 * Receives the result of an after-sale list request and passes it to the after-sale screen, either
 * as a refresh or as a further page. Which of the two is fixed by the flag given at construction.
 * Neither path does anything once that screen is finishing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleList;
import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class AfterSaleListCallback extends WeakActivityCallback<AfterSaleList> {
    final MyAfterSaleActivity myAfterSaleActivity;
    /**
     * True for a pull-to-refresh reload, false for loading the next page; handed unchanged to
     * loadOrderInfo and finishLoading.
     */
    final boolean          isRefresh;

    AfterSaleListCallback(MyAfterSaleActivity myAfterSaleActivity, Activity activity, boolean refreshing) {
        super(activity);
        this.myAfterSaleActivity = myAfterSaleActivity;
        isRefresh = refreshing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(AfterSaleList result) {
        if (!myAfterSaleActivity.isFinishing()) {
            myAfterSaleActivity.loadOrderInfo(isRefresh, result);
        }
    }

    @Override
    public void handleFailure(Exception e) {
        if (!myAfterSaleActivity.isFinishing()) {
            ToastUtils.showError(e, R.string.store_network_unavailable);
            // Clears the screen's paging lock so the load-more listener may request the page again
            // after a failure.
            myAfterSaleActivity.mbGettingMore = false;
            myAfterSaleActivity.finishLoading(isRefresh);
        }
    }
}
