/*
 * Forwards an exception to the notify service under code 20037, stored as a Serializable under
 * TRANSPORT_EXCEPTION.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public class ExceptionNotification extends BaseNotification {

	private Exception mException;
	
	public ExceptionNotification(Exception exception) {
		if (exception == null) {
			throw new IllegalArgumentException("Param exception can not be null.");
		}
		
		mException = exception;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void sendNotification() {
		Intent intent = genIntent();
		Bundle bundle = genBundle(20037);
		// Exception implements Serializable, so the whole object, including its cause and any
		// subclass fields, is serialized when the Bundle is parceled. Every such field must itself
		// be serializable.
		bundle.putSerializable(BundleFieldConst.TRANSPORT_EXCEPTION, mException);
		intent.putExtras(bundle);
		getContext().startService(intent);		
	}

}
