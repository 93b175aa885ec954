/*
 * Listens on the event bus for order update events and, for type 6, sets the flow screen's comment
 * status to 1 and redraws its control view. Other types and non-event objects are ignored.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

class PreviewFlowReceiver implements EventReceiver<Object>
{
     final PreviewFlowActivity activity;
     
    PreviewFlowReceiver(PreviewFlowActivity activity)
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
            OrderListUpdateEvent event = (OrderListUpdateEvent) object;
            // The event's order id is not compared, so any type 6 event updates this screen.
            if (event.getEventType() == 6)
            {
                activity.mCommentStatus = 1;
                activity.updateControlView();
            }
        }
    }
}
