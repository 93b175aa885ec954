/*
 * Forwards each OrderListUpdateEvent from the event bus to the OrdersFragment's adapter, dropping
 * other payloads and anything that arrives before the adapter exists.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.communication.eventBus.OrderListUpdateEvent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 订单列表更新通知接收器
 */
class OrderListUpdateReceiver implements EventReceiver<Object> {
    final OrdersFragment fragment;

    OrderListUpdateReceiver(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object o) {
        // The event name argument is not checked; filtering relies on the payload type alone.
        if (o instanceof OrderListUpdateEvent && this.fragment.mAdapter != null) {
            this.fragment.mAdapter.onOrderListUpdate((OrderListUpdateEvent) o);
        }

    }
}
