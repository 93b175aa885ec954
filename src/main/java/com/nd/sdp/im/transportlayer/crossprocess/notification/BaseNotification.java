/*
 * Base of every notification. Each subclass's sendNotification builds an Intent with genIntent and
 * a Bundle with genBundle, adds its own fields, then starts the notify service through the stored
 * Context.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseNotification {
	
	private Context mContext;
	protected TokenStore mLoginInfoProvider;
	private static final String ACTION_NOTIFY_SERVICE = "com.nd.sdp.im.notify";
	
	public abstract void sendNotification();
	
	/**
	 * Reads the Context and TokenStore from their singletons, so both must be set up before any
	 * notification is built. If either is null, every subclass constructor throws
	 * IllegalArgumentException.
	 */
	public BaseNotification() {
		mContext = TransportLayerFactory.getInstance().getAppContext();
		mLoginInfoProvider = TransportComponents.getInstance().getComponentCache();
		
		if (mContext == null || mLoginInfoProvider == null) {
			throw new IllegalArgumentException("Context or LoginInfoProvider can not be null.");
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	protected Context getContext() {
		return mContext;
	}
	
	protected Intent genIntent() {
		Intent intent = new Intent();
		intent.setAction(ACTION_NOTIFY_SERVICE);
		// Limiting the Intent to this app's own package keeps startService from resolving the
		// action to a service in another app.
		intent.setPackage(getContext().getPackageName());
		
		return intent;
	}
	
	protected Bundle genBundle(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt(BundleFieldConst.CODE, code);
		
		return bundle;
	}
}
