/*
 * Reports that a conversation message was refused for sending, using code 20022 and putting the
 * message under MSG. It differs from the failure notice only in its code.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class ConversationMessageSendForbidden extends BaseMessageNotification {

	public ConversationMessageSendForbidden(BaseSdpMessage message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20022);
		bundle.putParcelable(BundleFieldConst.MSG, mMessage);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}
}
