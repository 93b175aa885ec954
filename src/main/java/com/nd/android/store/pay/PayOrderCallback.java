/*
 * Handles the result of paying an existing order: success goes down the same charge-launching path
 * as order creation, without the onOrderCreated notice.
 */
package com.nd.android.store.pay;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.storesdk.bean.order.OrderPostResult;

class PayOrderCallback extends WeakActivityCallback<OrderPostResult> {
    final PaymentManager manager;

    PayOrderCallback(PaymentManager manager, Activity activity) {
        super(activity);
        this.manager = manager;
    }

    @Override
    public void handleSuccess(OrderPostResult result) {
        manager.handlePayResult(result);
    }

    @Override
    public void handleFailure(Exception e) {
        if (manager.listener != null) {
            // The exception's message, which may be null, is passed as the failure text before the
            // generic error toast.
            manager.listener.onPayFailed(e.getMessage());
        }

        manager.handlePayError(e);
    }
}
