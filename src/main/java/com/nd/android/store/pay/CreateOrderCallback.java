/*
 * Receives the order-creation result. It tells the listener, if any, whether the order was
 * created, then hands the result to PaymentManager to launch payment or to handle the error.
 */
package com.nd.android.store.pay;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.storesdk.bean.order.OrderPostResult;

class CreateOrderCallback extends WeakActivityCallback<OrderPostResult> {

    final PaymentManager manager;

    CreateOrderCallback(PaymentManager manager, Activity activity) {
        super(activity);
        this.manager = manager;
    }

    @Override
    public void handleSuccess(OrderPostResult result) {
        if (manager.listener != null) {
            manager.listener.onOrderCreated();
        }
        // A null result is still passed on, and handlePayResult reports it as a failed payment.
        manager.handlePayResult(result);
    }

    @Override
    public void handleFailure(Exception e) {
        if (manager.listener != null) {
            manager.listener.onOrderFailed();
        }
        manager.handlePayError(e);
    }
}
