/*
 * Wraps the create-order network call as a request command, so PaymentManager.executeAndDeliver
 * can run it and route its result to CreateOrderCallback.
 */
package com.nd.android.store.pay;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;

class CreateOrderTask extends ContextRequestCommand<OrderPostResult> {

    final PaymentManager manager;

    final OrderPostParam param;

    CreateOrderTask(PaymentManager manager, Context context, OrderPostParam param) {
        super(context);
        this.manager = manager;
        this.param = param;
    }

    @Override
    public OrderPostResult request() throws Exception {
        return postOrder();
    }

    /**
     * 创建订单的网络请求
     */
    public OrderPostResult postOrder() throws Exception {
        // Sends the param built by PaymentManager.buildOrderParam unchanged; exceptions are not
        // caught here but thrown out of request().
        OrderPostResult postResult = ServiceFactory.INSTANCE.getOrdersService().createOrderPost(param);
        return postResult;
    }
}
