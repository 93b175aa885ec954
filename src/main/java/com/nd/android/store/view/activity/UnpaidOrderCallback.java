/*
 * Shows the unpaid-order hint on the buy-record menu of the goods list screen when the first order
 * summary returned has a different id from the one seen last. A failure shows an error toast.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class UnpaidOrderCallback extends WeakActivityCallback<OrderSummaryList> {

    final NewStoreGoodsListActivity activity;
    UnpaidOrderCallback(NewStoreGoodsListActivity activity, Activity target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(OrderSummaryList result) {
        // When there is no menu provider yet, the result is discarded and mLastUnpaidOrderId stays
        // as it was.
        if (activity.mBuyRecordMenuProvider == null) {
            return;
        }

        if (result.getItems() != null && result.getItems().size() > 0) {
            String orderId = result.getItems().get(0).getOrderId();
            // The hint is switched on only for a new id. For example, a last id X with result X
            // changes nothing, while result Y stores Y and shows the hint. An empty result never
            // hides the hint. mLastUnpaidOrderId must not be null here.
            if (!activity.mLastUnpaidOrderId.equals(orderId)) {
                activity.mLastUnpaidOrderId = orderId;
                activity.mBuyRecordMenuProvider.setUnPaidHintVisibility(true);
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        ToastUtils.showError(e);
    }
}
