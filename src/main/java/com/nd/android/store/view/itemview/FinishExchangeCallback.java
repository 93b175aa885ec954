/*
 * Handles the buttons of AfterSaleControlView's finish-exchange dialog. Confirming posts
 * ModifyStatusTask with ModifyStatusCallback. Cancelling only dismisses mFinishExchangeGoodsDlg.
 */
package com.nd.android.store.view.itemview;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 完成换货
 */
class FinishExchangeCallback extends MaterialDialog.ButtonCallback {
	final AfterSaleControlView owner;
	FinishExchangeCallback(AfterSaleControlView arg0){
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onPositive(MaterialDialog dialog) {
		// There is no empty-id check here, unlike the order dialogs. ModifyStatusCallback releases
		// this lock on either outcome.
		owner.mProgressDialog.lockLoadData("");
		owner.mFinishExchangeGoodsDlg.dismiss();
		StoreUiUtils.postRequest(owner.mActivity, 
				new ModifyStatusTask(this, owner.mActivity), 
				new ModifyStatusCallback(this, owner.mActivity));
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		owner.mFinishExchangeGoodsDlg.dismiss();		
	}

}
