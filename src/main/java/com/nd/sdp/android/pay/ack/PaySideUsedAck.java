package com.nd.sdp.android.pay.ack;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The pay side of an order whose paying component asked to acknowledge the result: the result
 * event is sent to it directly.
 */
public class PaySideUsedAck {

    private final Context mContext;

    public PaySideUsedAck(Context context) {
        // Only the application context is kept, so a stored ack does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Sends the result event without waiting for the receiver's acknowledgement.
     */
    public void doPayResultWithoutAck(String eventName, MapScriptable params) {
        // The event goes through AppFactory under the given name and parameters.
        AppFactory.instance().triggerEvent(mContext, eventName, params);
    }
}
