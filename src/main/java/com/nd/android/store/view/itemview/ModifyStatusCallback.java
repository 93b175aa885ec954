/*
 * Receives the AfterSaleInfo that ModifyStatusTask returns and reports back to the
 * AfterSaleControlView reached through owner.owner.
 */
package com.nd.android.store.view.itemview;

import android.app.Activity;

import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class ModifyStatusCallback extends WeakActivityCallback<AfterSaleInfo>{
	final FinishExchangeCallback owner;
	ModifyStatusCallback(FinishExchangeCallback arg0, Activity activity) {
		super(activity);
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleSuccess(AfterSaleInfo info) {
		// On success a toast is shown and the lock taken in FinishExchangeCallback is released.
		// The updated info then goes to mListener.finishExchange when a listener is set.
		ToastUtils.showToast(R.string.store_finish_exchange_success);
		owner.owner.mProgressDialog.unLockLoadData();
		if(owner.owner.mListener != null) {
			owner.owner.mListener.finishExchange(info);
		}
	}

	@Override
	public void handleFailure(Exception error) {
		// The lock is released on failure too, so the view is not left blocked, and a network
		// error message is shown.
		owner.owner.mProgressDialog.unLockLoadData();
		ToastUtils.showError(error, R.string.store_network_unavailable);
		
	}
	
}
