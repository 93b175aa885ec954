/*
 * Receives event-bus events on the order confirm screen and forwards payment results to the
 * activity's mPayUtil, logging each one it accepts.
 */
package com.nd.android.store.view.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.store.pay.PaymentManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

class PayResultReceiver implements EventReceiver {

    final NewStoreOrderConfirmActivity activity;
    PayResultReceiver(NewStoreOrderConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventKey, Object event) {
        // Every event delivered here must carry a MapScriptable payload, because the cast happens
        // before the key is checked.
        handlePayResult(eventKey, (MapScriptable) event);
    }
    public void handlePayResult(String eventKey, MapScriptable mapScriptable) {
        // Only the pay-result key is acted on. Events with any other key are ignored.
        if (eventKey.equals("social_shop_eventbus_key_payresult")) {
            Logger.i(PaymentManager.TAG, "订单确认页面收到事件");
            activity.mPayUtil.onPaymentEvent(mapScriptable);
        }
    }
}
