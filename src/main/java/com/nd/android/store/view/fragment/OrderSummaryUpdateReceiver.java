/*
 * Applies OrderListUpdateEvent payloads to the OrdersFragment's list. Type 3 inserts the event's
 * tag as a new order at the top, type 6 marks an order commented, and other types remove the order
 * by id.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;

class OrderSummaryUpdateReceiver implements EventReceiver<Object> {
    final OrdersFragment fragment;

    OrderSummaryUpdateReceiver(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object o) {
        if (o instanceof OrderListUpdateEvent && this.fragment.mAdapter != null) {
            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
            if (event.getEventType() == 3) {
                // Type 3 needs the tag to hold an OrderSummary; a non-null tag of any other class
                // fails this cast.
                this.fragment.mAdapter.insertOrderAtTop((OrderSummary) event.getTag());
            } else if (event.getEventType() == 6) {
                this.fragment.mAdapter.markCommented(event.getOrderId());
            } else {
                this.fragment.mAdapter.removeOrder(event.getOrderId());
                this.fragment.updateEmptyView();
            }
        }

    }
}
