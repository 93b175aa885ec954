/*
 * Sends the result of a burn request under code 20039. The message goes under MSG, the int status
 * code under STATUS_CODE and the error text under ERR_MSG.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class BurnMessageResponse extends BaseMessageNotification {

	private int mStatusCode;
	private String mErrorMsg;
	
	public BurnMessageResponse(BaseSdpMessage message, int statusCode, String errorMsg) {
		super(message);
		mStatusCode = statusCode;
		mErrorMsg = errorMsg;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20039);
		bundle.putParcelable(BundleFieldConst.MSG, mMessage);
		// errorMsg is never checked, so a null string is put as is and the receiver reads null for
		// ERR_MSG.
		bundle.putString(BundleFieldConst.ERR_MSG, mErrorMsg);
		bundle.putInt(BundleFieldConst.STATUS_CODE, mStatusCode);
		intent.putExtras(bundle);
		
		getContext().startService(intent);
	}

}
