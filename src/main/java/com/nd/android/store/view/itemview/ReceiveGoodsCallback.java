/*
 * Handles the result of ReceiveGoodsTask for the OrderControlView reached through owner.owner. It
 * releases the lock taken in ReceiveGoodsDialogCallback on either outcome.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.sdp.imapp.fix.Hack;

class ReceiveGoodsCallback extends WeakActivityCallback<String> {
	final ReceiveGoodsDialogCallback owner;
	ReceiveGoodsCallback(ReceiveGoodsDialogCallback arg0, Activity activity) {
		super(activity);
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleSuccess(String result) {
		// The returned string is unused. On success the layout is rebuilt for the locally computed
		// FINISH_RECEIVE status, keeping mbShowDelete, and mOrderListener is notified if set.
		owner.owner.mProgressDialog.unLockLoadData();
		
		owner.owner.updateFuncLayout(
				ServiceConstants.getOrderStatusValue(ServiceConstants.ORDER_STATUS.FINISH_RECEIVE),
				owner.owner.mbShowDelete);
		if (owner.owner.mOrderListener != null) {
			owner.owner.mOrderListener.onReceive();
		}
	}

	@Override
	public void handleFailure(Exception error) {
		// Failure leaves the layout unchanged and shows a network error.
		owner.owner.mProgressDialog.unLockLoadData();
		ToastUtils.showError(error, R.string.store_network_unavailable);
		
	}
}
