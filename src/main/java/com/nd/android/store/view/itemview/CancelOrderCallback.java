/*
 * Handles the result of the order request started by DeleteOrderDialogCallback, reaching the
 * OrderControlView through owner.owner to release the blocking progress lock and refresh the row.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.imapp.fix.Hack;

class CancelOrderCallback extends WeakActivityCallback<OrderSummary> {
	final DeleteOrderDialogCallback owner;
	CancelOrderCallback(DeleteOrderDialogCallback arg0, Activity activity) {
		super(activity);
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleSuccess(OrderSummary orderSummary) {
		// On success the button layout is rebuilt from the status the server returned, keeping the
		// current mbShowDelete flag, and mOrderListener hears of the deletion only if one is set.
		ToastUtils.showToast(R.string.store_delete_order_success);
		owner.owner.mProgressDialog.unLockLoadData_Block();
		owner.owner.updateFuncLayout(orderSummary.getStatus(),
				owner.owner.mbShowDelete);
		if (owner.owner.mOrderListener != null) {
			owner.owner.mOrderListener.onDelete(orderSummary);
		}
	}

	@Override
	public void handleFailure(Exception error) {
		// Failure releases the same block lock and shows an error, so the layout keeps its earlier
		// state.
		owner.owner.mProgressDialog.unLockLoadData_Block();
		ToastUtils.showError(error, R.string.store_network_unavailable);
		
	}
}
