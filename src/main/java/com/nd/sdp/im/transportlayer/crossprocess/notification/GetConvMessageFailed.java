/*
 * Reports a failed conversation message fetch under code 20036. It sends back the request's
 * conversation id, starting message id and limit, so the receiver can tell which request failed.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class GetConvMessageFailed extends BaseNotification {

	private String mConvID;
	private long mConvMsgID;
	private int mLimit;
	public GetConvMessageFailed(String convID , long convMsgID , int limit){
		mConvID = convID;
		mConvMsgID = convMsgID;
		mLimit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20036);
		// The three request values are sent unchanged, and a null convID is put as null.
		bundle.putString(BundleFieldConst.CONV_ID, mConvID);
		bundle.putLong(BundleFieldConst.CONV_MSG_ID, mConvMsgID);
		bundle.putInt(BundleFieldConst.LIMIT, mLimit);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

}
