/*
 * Requests a voucher through the inherited requestVoucher path, reading the source component id,
 * payment channel and order id from the certificate.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import android.content.Context;

import com.nd.sdp.android.ndpayment.PayResultNotification;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	: 现金券支付类</p>
 */
public class DirectVoucherHandler extends CashierPayHandler{

    public DirectVoucherHandler(Context mContext) {
        super(mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handlePayCert(MapScriptable<String, Object> payCert) {
        String sourceId = (String)payCert.get("source_component_id");
        // The static source id is set before the request, so it is already in place while the
        // server call is pending.
        PayResultNotification.sourceComponentId = sourceId;
        String payChannel = (String)payCert.get("payment_channel");
        String orderId = (String)payCert.get("order_id");

        requestVoucher(sourceId,payChannel, orderId);
    }
}
