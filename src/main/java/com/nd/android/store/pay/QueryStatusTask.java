/*
 * Queries the status of the order whose id PaymentManager stored last, once for each selected
 * PollTimer tick.
 */
package com.nd.android.store.pay;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;

class QueryStatusTask extends ContextRequestCommand<Integer> {

    final PollTimer poller;

    QueryStatusTask(PollTimer poller, Context context) {
        super(context);
        this.poller = poller;
    }

    @Override
    public Integer request() throws Exception {
        return queryStatus();
    }

    /**
     * 轮询查询该订单状态
     */
    public Integer queryStatus() throws Exception {
        // The id is read when the request runs, so it reflects the latest handlePayResult, not the
        // value at timer creation.
        Integer status = ServiceFactory.INSTANCE.getOrdersService().searchOrderStatus(poller.manager.orderId);

        return status;
    }
}
