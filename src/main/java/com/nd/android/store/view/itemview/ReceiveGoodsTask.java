/*
 * Runs in the background for confirming receipt: request() delegates to receiveGoods2(), which
 * calls the delivery service's receiveGoods with OrderControlView's mOrderId. The string result
 * goes to ReceiveGoodsCallback.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

class ReceiveGoodsTask extends ContextRequestCommand {
	final ReceiveGoodsDialogCallback owner;
	ReceiveGoodsTask(ReceiveGoodsDialogCallback arg0, Context context) {
		super(context);
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object request() throws Exception {
		return receiveGoods2();
	}
	
	public String receiveGoods2() throws Exception {
		// The order id is read when the request runs.
		return ServiceFactory.INSTANCE.getDeliveryService().receiveGoods(
				owner.owner.mOrderId);
	}
}
