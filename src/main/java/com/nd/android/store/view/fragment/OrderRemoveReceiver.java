/*
 * Removes orders from the OrdersFragment's list on OrderListUpdateEvent payloads, except type 6,
 * which only marks the order as commented.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 订单移除通知接收器
 */
class OrderRemoveReceiver implements EventReceiver<Object> {
    final OrdersFragment fragment;

    OrderRemoveReceiver(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object o) {
        if (o instanceof OrderListUpdateEvent && this.fragment.mAdapter != null) {
            OrderListUpdateEvent event = (OrderListUpdateEvent) o;
            if (event.getEventType() == 6) {
                this.fragment.mAdapter.markCommented(event.getOrderId());
            } else {
                this.fragment.mAdapter.removeOrder(event.getOrderId());
                this.fragment.updateEmptyView();
            }
        }

    }
}
