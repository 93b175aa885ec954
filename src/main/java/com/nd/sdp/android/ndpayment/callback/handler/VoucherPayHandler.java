/*
 * Requests a payment voucher for the order through the inherited requestVoucher path.
 */
package com.nd.sdp.android.ndpayment.callback.handler;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Description	: 凭证支付包括微信、支付宝</p>
 */
public class VoucherPayHandler extends CashierPayHandler {

	public VoucherPayHandler(Context mContext) {
		super(mContext);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handlePayCert(MapScriptable<String, Object> payCert) {
		//sourceComid源组件ID
		String sourceId = (String)payCert.get("source_component_id");
		String payChannel = (String)payCert.get("payment_channel");
    	String orderId = (String)payCert.get("order_id");
		// This handler does not set the static source id up front, leaving it to handleCashResult
		// when a voucher reply arrives.
		requestVoucher(sourceId,payChannel, orderId);
	}

}
