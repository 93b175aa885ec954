/*
 * Updates the OrdersFragment's order list from OrderListUpdateEvent payloads by event type. Type 4
 * reloads the list, 6 marks the order commented, and any other type removes the order and
 * refreshes the empty view.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

class OrderPayloadReceiver implements EventReceiver<Object> {
    final OrdersFragment fragment;

    OrderPayloadReceiver(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object o) {
        if (o instanceof OrderListUpdateEvent && this.fragment.mAdapter != null) {
            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
            if (event.getEventType() == 4) {
                this.fragment.loadMoreData(true);
            } else if (event.getEventType() == 6) {
                this.fragment.mAdapter.markCommented(event.getOrderId());
            } else {
                this.fragment.mAdapter.removeOrder(event.getOrderId());
                this.fragment.updateEmptyView();
            }
        }

    }
}
