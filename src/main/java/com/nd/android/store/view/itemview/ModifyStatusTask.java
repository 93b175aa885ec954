/*
 * Runs in the background for the finish-exchange dialog: request() delegates to modifyStatus2(),
 * which asks the after-sale service to modify the record held in AfterSaleControlView's
 * mAfterSaleInfo.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;

import com.nd.android.aftersalesdk.AfterSaleConstants;
import com.nd.android.aftersalesdk.AfterSaleServiceFactory;
import com.nd.android.aftersalesdk.bean.aftersale.AfterSaleInfo;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.sdp.imapp.fix.Hack;

class ModifyStatusTask  extends ContextRequestCommand {
	final FinishExchangeCallback owner;
	ModifyStatusTask(FinishExchangeCallback arg0, Context context) {
		super(context);
		owner = arg0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object request() throws Exception {
		return modifyStatus2();
	}
	
	public AfterSaleInfo modifyStatus2() throws Exception {
		// Passes BIZ_TYPE.shop2, the record's id and the literal 2. The id is read when the
		// request runs, so mAfterSaleInfo must be set by then.
		return AfterSaleServiceFactory.INSTANCE
				.getAfterSaleService()
				.modifyStatus(AfterSaleConstants.BIZ_TYPE.shop2, owner.owner.mAfterSaleInfo.getId(),
						2);
	}
}
