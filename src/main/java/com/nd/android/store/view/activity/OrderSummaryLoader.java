/*
 * Background request for the goods list screen. It asks the store orders service for order
 * summaries matching the filter status eq 0, starting at offset 0, with a limit of 1.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class OrderSummaryLoader extends ContextRequestCommand {
    final NewStoreGoodsListActivity activity;

    OrderSummaryLoader(NewStoreGoodsListActivity activity, Context target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return loadOrderSummaries();
    }

    public OrderSummaryList loadOrderSummaries() throws Exception {
        // The offset, limit and filter string are passed to the service as they are. With a limit
        // of 1, a single summary is requested.
        long offSet = 0;
        int limit = 1;
        String filter = "status eq 0";
        return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(offSet, limit, filter);
    }
}
