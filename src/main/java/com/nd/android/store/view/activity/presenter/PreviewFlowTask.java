/*
 * Command whose request() fetches the flow of one order through the orders service's
 * traceSelfTakeOrder and returns the OrderFlowList to PreviewFlowCallback.
 */
package com.nd.android.store.view.activity.presenter;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.sdp.imapp.fix.Hack;

class PreviewFlowTask extends ContextRequestCommand{
    final PreviewFlowPresenter presenter;
    final String orderId;

    PreviewFlowTask(PreviewFlowPresenter presenter, Context context, String orderId) {
        super(context);
        this.presenter = presenter;
        this.orderId = orderId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return queryFlow();
    }

    /**
     * The order id is passed without checks, so a null or unknown id is left to the service. Its
     * exceptions propagate to the caller of request().
     */
    public OrderFlowList queryFlow() throws Exception {
        return ServiceFactory.INSTANCE.getOrdersService().traceSelfTakeOrder(orderId);
    }
}
