/*
 * Sends a batch of arrived messages under code 20029, together with the largest inbox id and the
 * number of messages still remaining.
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

public class BatchMessageArrived extends BaseNotification {
	private List<SDPArriveMessage> mArriveMessages;
	private long mMaxInboxId;
	private int mRemainMsgNum;
	
	public BatchMessageArrived(List<SDPArriveMessage> arriveMessages, long maxInboxId, int remainMsgNum) {
		mArriveMessages = arriveMessages;
		mMaxInboxId = maxInboxId;
		mRemainMsgNum = remainMsgNum;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20029);
		// The list must be an ArrayList instance, or this cast throws ClassCastException at send
		// time; a null list passes the cast. The list is held by reference, so changes made before
		// sending are included.
		bundle.putParcelableArrayList(BundleFieldConst.MSGES, (ArrayList<? extends Parcelable>) mArriveMessages);
		bundle.putLong(BundleFieldConst.MAX_INBOX_ID, mMaxInboxId);
		bundle.putInt(BundleFieldConst.REMAIN_MSG_NUM, mRemainMsgNum);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
