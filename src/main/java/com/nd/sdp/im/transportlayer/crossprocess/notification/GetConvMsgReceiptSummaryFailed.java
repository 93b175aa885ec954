/*
 * Reports a failed receipt summary request by sending a Bundle that holds only code 20041, with no
 * conversation id or other field.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class GetConvMsgReceiptSummaryFailed extends BaseNotification {

	public GetConvMsgReceiptSummaryFailed() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20041);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
