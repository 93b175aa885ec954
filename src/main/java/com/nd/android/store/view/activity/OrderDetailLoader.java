/*
 * Request command that fetches the full order detail for the activity's mOrderId from the orders
 * service.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.sdp.imapp.fix.Hack;

class OrderDetailLoader extends ContextRequestCommand
{
     final OrderDetailActivity activity;
     
    OrderDetailLoader(OrderDetailActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Object request() throws Exception
    {
        return fetchOrderDetail();
    }
    
    /**
     * 获取网络数据
     */
    public OrderDetail fetchOrderDetail() throws Exception
    {
        // mOrderId is read when the request runs, not when the loader is built, so the activity's
        // id at that moment is used.
        return ServiceFactory.INSTANCE.getOrdersService().getOrderDetail(activity.mOrderId);
    }
}
