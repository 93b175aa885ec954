/*
 * Wraps the pay-order request, carrying the order id and pay password given to
 * PaymentManager.payOrder, for execution through executeAndDeliver.
 */
package com.nd.android.store.pay;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.util.NetworkChecker;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderPostResult;

class PayOrderTask extends ContextRequestCommand<OrderPostResult> {

    final PaymentManager manager;

    final String orderId;

    final String payPassword;

    PayOrderTask(PaymentManager manager, Context context, String orderId, String payPassword) {
        super(context);
        this.manager = manager;
        this.orderId = orderId;
        this.payPassword = payPassword;
    }

    @Override
    public OrderPostResult request() throws Exception {
        return postPayment();
    }

    /**
     * 支付订单的网络请求
     */
    public OrderPostResult postPayment() throws Exception {
        // The client IP is read from the manager's activity when the request runs, not from the
        // context passed to the constructor; exceptions propagate out of request().
        OrderPostResult postResult = ServiceFactory.INSTANCE.getPayService()
                .payOrderPost(orderId, payPassword, NetworkChecker.getIpAddress(manager.activity));

        return postResult;
    }
}
