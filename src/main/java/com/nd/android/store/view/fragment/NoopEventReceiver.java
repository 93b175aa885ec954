/*
 * Event receiver tied to an OrdersFragment that ignores every event it gets, since onEvent has an
 * empty body.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

class NoopEventReceiver implements EventReceiver<Object> {
    final OrdersFragment fragment;

    NoopEventReceiver(OrdersFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String s, Object o) {
    }
}
