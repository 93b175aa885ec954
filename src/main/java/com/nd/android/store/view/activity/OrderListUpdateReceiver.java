/*
 * Listens for order update events on the bus and refreshes the order detail screen. Type 6 sets
 * oper to 1 on the comment record keyed by the event's order id and redraws the status; types 7
 * and 8 pass the type to the control view's after-sale update. Other types and non-event objects
 * are ignored.
 */
package com.nd.android.store.view.activity;

import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.sdp.imapp.fix.Hack;

class OrderListUpdateReceiver implements EventReceiver<Object>
{
     final OrderDetailActivity activity;
     
    OrderListUpdateReceiver(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onEvent(String name, Object object)
    {
        if (object instanceof OrderListUpdateEvent)
        {
            OrderListUpdateEvent event = (OrderListUpdateEvent)object;
            
            if (event.getEventType() == 6)
            {
                // The event's order id is looked up in the map keyed by object reference ids;
                // mCommentMap must already exist, since it is only created when comment data
                // arrives.
                CmtIrtCommentedInfo info = activity.mCommentMap.get(event.getOrderId());
                if (info != null)
                {
                    info.setOper(1);
                }
                
                // The status is redrawn even when no record matched, using the loaded order's
                // status.
                activity.updateStatus(ServiceConstants.getOrderStatus(activity.mOrderDetail.getStatus()));
            }
            else if (event.getEventType() == 7
                    || event.getEventType() == 8)
            {
                activity.mControlView.updateAfterSaleStatus(event.getEventType());
            }
            
        }
    }
}
