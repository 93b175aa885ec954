/*
 * Sends delivery receipts for a conversation under code 20044, putting the conversation id and the
 * ReceiptSummary list. Both fields are final, so repeated calls to sendNotification send the same
 * references each time.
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

public class ConvMsgDeliveredNotify extends BaseNotification {
	
	private final String mConvId;
	private final List<ReceiptSummary> mReceiptSummaries;

	public ConvMsgDeliveredNotify(String convId, List<ReceiptSummary> receiptSummaries) {		
		mConvId = convId;
		mReceiptSummaries = receiptSummaries;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20044);
		bundle.putString(BundleFieldConst.CONV_ID, mConvId);
		// The receipt list must be an ArrayList, or this cast throws ClassCastException when the
		// notification is sent rather than when it is built.
		bundle.putParcelableArrayList(BundleFieldConst.RECEIPT_SUMMARIES, (ArrayList<? extends Parcelable>) mReceiptSummaries);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
