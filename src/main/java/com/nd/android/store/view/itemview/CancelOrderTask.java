/*
 * Runs in the background for the order-deletion dialog: request() delegates to cancelOrder2(),
 * which asks the orders service to cancel the order whose id OrderControlView holds in mOrderId.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;

class CancelOrderTask extends ContextRequestCommand {
	final DeleteOrderDialogCallback owner;

	CancelOrderTask(DeleteOrderDialogCallback arg0, Context context) {
		super(context);
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object request() throws Exception {
		return cancelOrder2();
	}

	public OrderSummary cancelOrder2() throws Exception {
		
        // The id is read when the request runs, not when the task is built.
        return ServiceFactory
		.INSTANCE.getOrdersService().cancelOrder(
				owner.owner.mOrderId);
	}
}
