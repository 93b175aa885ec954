/*
 * Confirms a sent conversation message under code 20023. The message goes under MSG, and the msgId
 * and msgTime passed in go as longs under MSG_ID and MSG_TIME.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送会话消息成功
 * 
 *
 */
public class ConversationMessageSendSuccess extends BaseMessageNotification {
	
	private long mMsgId;
	private long mMsgTime;
	/**
	 * msgId and msgTime are stored as given, with no check, and sent unchanged.
	 */
	public ConversationMessageSendSuccess(BaseSdpMessage message , long msgId , long msgTime) {
		super(message);
		mMsgId = msgId;
		mMsgTime = msgTime;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20023);
		bundle.putParcelable(BundleFieldConst.MSG, mMessage);
		bundle.putLong(BundleFieldConst.MSG_ID, mMsgId);
		bundle.putLong(BundleFieldConst.MSG_TIME, mMsgTime);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
