/*
 * Handles the buttons of the OrderControlView's delete dialog. Positive posts CancelOrderTask with
 * CancelOrderCallback. Either button dismisses mDeleteDlg.
 */
package com.nd.android.store.view.itemview;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关闭订单对话框
 */
class DeleteOrderDialogCallback extends MaterialDialog.ButtonCallback {
	final OrderControlView owner;
	DeleteOrderDialogCallback(OrderControlView arg0){
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onPositive(MaterialDialog dialog) {
		// An empty order id returns before anything else, leaving the dialog open.
		if (TextUtils.isEmpty(owner.mOrderId)) {
			return;
		}
		// CancelOrderCallback releases this block lock on both success and failure.
		owner.mProgressDialog.lockLoadData_Block("");
		owner.mDeleteDlg.dismiss();
		StoreUiUtils.postRequest(owner.mActivity, 
				new CancelOrderTask(this, owner.mActivity), 
				new CancelOrderCallback(this, owner.mActivity));	
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		owner.mDeleteDlg.dismiss();
	}

}
