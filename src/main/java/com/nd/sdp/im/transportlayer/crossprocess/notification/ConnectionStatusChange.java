/*
 * Sends a connection status change under code 20020, putting the int status given to the
 * constructor under STATUS unchanged.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class ConnectionStatusChange extends BaseNotification {
	private int mStatus;
	
	/**
	 * Any int is accepted and no range is checked here, so the receiver alone interprets the
	 * value.
	 */
	public ConnectionStatusChange(int status) {
		mStatus = status;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20020);
		bundle.putInt(BundleFieldConst.STATUS, mStatus);
		intent.putExtras(bundle);
		getContext().startService(intent);
	}
	
}
