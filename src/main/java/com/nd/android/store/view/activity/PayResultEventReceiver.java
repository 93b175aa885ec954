/*
 * Bus receiver for the order-detail screen. It forwards the payload of the
 * social_shop_eventbus_key_payresult event to the activity's mPayUtil.onPaymentEvent and ignores
 * every other event name.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class PayResultEventReceiver implements EventReceiver {
    final OrderDetailActivity activity;

    PayResultEventReceiver(OrderDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
        public void onEvent(String eventName, Object data) {
            // The cast happens before the name check, so non-null data that is not a MapScriptable
            // throws here even for an event that would be ignored.
            dispatchEvent(eventName, (MapScriptable) data);
        }

        public void dispatchEvent(String eventName, MapScriptable data) {
            if (eventName.equals("social_shop_eventbus_key_payresult")) {
                activity.mPayUtil.onPaymentEvent(data);
            }
        }
}
