/*
 * Delivers inbox messages under code 20030 as an SDPArriveMessage list under MSGES.
 * BatchMessageArrived uses the same key and element type with code 20029, but this class sends no
 * MAX_INBOX_ID or REMAIN_MSG_NUM.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetInboxMsgResponse extends BaseNotification {
	private List<SDPArriveMessage> mMessages;

	public GetInboxMsgResponse(List<SDPArriveMessage> messages) {
		mMessages = messages;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20030);
		// The list must be an ArrayList, or the cast throws ClassCastException when sending.
		bundle.putParcelableArrayList(BundleFieldConst.MSGES, (ArrayList<? extends Parcelable>) mMessages);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
