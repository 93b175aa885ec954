/*
 * Returns receipt summaries for a conversation under code 20040. The conversation id goes under
 * CONV_ID and the ReceiptSummary list under RECEIPT_SUMMARIES, the same keys the delivered notice
 * with code 20044 uses.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetConvMsgReceiptSummaryResponse extends BaseNotification {
	
	private String mConvId;
	private List<ReceiptSummary> mReceiptSummaries;
	
	public GetConvMsgReceiptSummaryResponse(String convId, List<ReceiptSummary> receiptSummaries) {
		mConvId = convId;
		mReceiptSummaries = receiptSummaries;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20040);
		bundle.putString(BundleFieldConst.CONV_ID, mConvId);
		// The list must be an ArrayList instance, or this cast throws ClassCastException when the
		// notification is sent, not when it is built.
		bundle.putParcelableArrayList(BundleFieldConst.RECEIPT_SUMMARIES, (ArrayList<? extends Parcelable>) mReceiptSummaries);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
