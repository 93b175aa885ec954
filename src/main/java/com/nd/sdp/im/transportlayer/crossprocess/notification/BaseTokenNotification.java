/*
 * Base for token notifications. sendNotification first resets the TokenStore taken from the
 * component cache, then sends a Bundle that holds only the code supplied by getCode.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseTokenNotification extends BaseNotification {
	public BaseTokenNotification() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void sendNotification() {
		mLoginInfoProvider.reset();

		Intent intent = genIntent();
		Bundle bundle = genBundle(getCode());
		intent.putExtras(bundle);
		getContext().startService(intent);
	}

	protected abstract int getCode();
}
