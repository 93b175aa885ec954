package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.sdp.android.ndpayment.callback.PaymentCallback;
import com.nd.sdp.android.ndpayment.callback.handler.CashierPayHandler;
import com.nd.sdp.android.ndpayment.callback.handler.EMoneyPayHandler;
import com.nd.sdp.android.ndpayment.callback.handler.PointPayHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Pays an order in a channel that needs no payment screen of its own: the cashier (a voucher the
 * caller already holds), e-money and points; any other channel is answered "not supported".
 */
public final class ChannelPaymentLauncher {

    private ChannelPaymentLauncher() {
    }

    /**
     * A null or unknown channel is answered "not supported". payCert must not be null either way.
     */
    public static void launch(Context context, String channel, MapScriptable<String, Object> payCert) {
        PaymentCallback handler = null;
        // The constants are the receivers, so a null channel matches nothing instead of throwing.
        if ("CHANNEL_CASH".equals(channel)) {
            handler = new CashierPayHandler(context);
        } else if ("CHANNEL_EMONEY".equals(channel) || "CHANNEL_EMONEY_RMB".equals(channel)) {
            handler = new EMoneyPayHandler(context);
        } else if ("CHANNEL_POINT".equals(channel) || "CHANNEL_GOLD".equals(channel) || "CHANNEL_GUARDCOIN".equals(channel)) {
            handler = new PointPayHandler(context);
        }
        if (handler == null) {
            // The order id is passed on as text, or null when the certificate has none.
            Object orderId = payCert.get("order_id");
            PayResultNotification.notifyNotSupported(context, payCert, orderId == null ? null : String.valueOf(orderId));
            return;
        }
        handler.pay(payCert);
    }
}
