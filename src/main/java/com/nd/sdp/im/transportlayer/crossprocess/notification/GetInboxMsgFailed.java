/*
 * Reports a failed inbox fetch under code 20031, sending back the start inbox id as a long and the
 * limit as an int.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class GetInboxMsgFailed extends BaseNotification {

	private long mStartInboxID;
	private int mLimit;

	public GetInboxMsgFailed(long inboxID, int limit) {
		// The constructor's inboxID is stored and later sent under START_INBOX_ID.
		mStartInboxID = inboxID;
		mLimit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20031);
		bundle.putLong(BundleFieldConst.START_INBOX_ID, mStartInboxID);
		bundle.putInt(BundleFieldConst.LIMIT, mLimit);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
