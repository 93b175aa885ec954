/*
 * Reports that burning a message failed by sending code 20038 with the message as a Parcelable
 * under MSG. The base constructor has already rejected a null message.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class BurnMessageFailed extends BaseMessageNotification {

	public BurnMessageFailed(BaseSdpMessage message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20038);
		bundle.putParcelable(BundleFieldConst.MSG, mMessage);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}
}
