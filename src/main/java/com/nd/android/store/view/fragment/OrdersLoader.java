/*
 * Background request command that fetches one page of orders from the store orders service, ten at
 * a time, from the offset given at construction and filtered by the fragment's current filter.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.sdp.imapp.fix.Hack;

class OrdersLoader extends ContextRequestCommand {
    final OrdersFragment fragment;
    final int offset;

    OrdersLoader(OrdersFragment ordersfragment, Context context, int i) {
        super(context);
        fragment = ordersfragment;
        offset = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object request()
        throws Exception
    {
        return fetchOrdersList();
    }

    public OrderSummaryList fetchOrdersList()
        throws Exception
    {
        // The page size here is 10, half of the 20 the goods list uses.
        return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(offset, 10, fragment.mFilter);
    }

}
