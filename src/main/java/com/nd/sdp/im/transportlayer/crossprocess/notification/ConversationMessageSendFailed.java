/*
 * Reports that sending a conversation message failed, sending code 20021 with the message as a
 * Parcelable under MSG.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送会话消息失败
 *
 */
public class ConversationMessageSendFailed extends BaseMessageNotification {

	/**
	 * super rejects a null message only after BaseNotification has checked the Context and
	 * TokenStore.
	 */
	public ConversationMessageSendFailed(BaseSdpMessage message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20021);
		bundle.putParcelable(BundleFieldConst.MSG, mMessage);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
