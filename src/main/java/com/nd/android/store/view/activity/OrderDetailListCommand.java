/*
 * Request command that fetches order details for a list of order ids from the store orders
 * service. request() is what the command framework runs, and it delegates to loadOrderDetailList.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class OrderDetailListCommand extends ContextRequestCommand {
    final MyAfterSaleActivity myAfterSaleActivity;
    /**
     * Raw list of order ids, kept by reference and passed as-is to getOrdersDetailList.
     */
    final List             orderIds;

    OrderDetailListCommand(MyAfterSaleActivity myAfterSaleActivity, Context context, List ids) {
        super(context);
        this.myAfterSaleActivity = myAfterSaleActivity;
        orderIds = ids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request() throws Exception {
        return loadOrderDetailList();
    }

    public OrderDetailList loadOrderDetailList() throws Exception {
        return ServiceFactory.INSTANCE.getOrdersService().getOrdersDetailList(orderIds);
    }
}
