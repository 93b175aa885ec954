/*
 * Handles the buttons of an OrderControlView's receipt dialog. Positive posts ReceiveGoodsTask
 * with ReceiveGoodsCallback. Both buttons dismiss mRecvDlg.
 */
package com.nd.android.store.view.itemview;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 确认收货对话框
 */
class ReceiveGoodsDialogCallback extends MaterialDialog.ButtonCallback {
	final OrderControlView owner;
	ReceiveGoodsDialogCallback(OrderControlView arg0){
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onPositive(MaterialDialog dialog) {
		// With no order id the handler returns before locking or dismissing, so the dialog stays
		// open.
		if (TextUtils.isEmpty(owner.mOrderId)) {
			return;
		}
		// This takes the non-block lock, which ReceiveGoodsCallback releases with unLockLoadData.
		owner.mProgressDialog.lockLoadData("");
		owner.mRecvDlg.dismiss();
		StoreUiUtils.postRequest(owner.mActivity, 
				new ReceiveGoodsTask(this,owner.mActivity),
				new ReceiveGoodsCallback(this,owner.mActivity));
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		owner.mRecvDlg.dismiss();
	}

}
