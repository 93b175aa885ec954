/*
 * Handles a cross-process request to stop IM. It resets the stored login data, records a normal
 * shutdown, stops the transport manager and then stops CoreService through the held context. The
 * request bundle is never read, so null is accepted.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  停止IM
 */
public class StopIMProcessor extends BaseOperationProcessor {

	private Context mContext = null;

	public StopIMProcessor(Context context, int requestCode) {
		super(requestCode);
		if (context == null) {
			throw new IllegalArgumentException("");
		}
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procRequest(Bundle data) {
		// Resets the token store that StartIMProcessor filled, before the transport is stopped.
		getLoginInfoProvider().reset();
		CrossProcConfig.getInstance(mContext).setNormalShutdown(true);
		TransportLayerFactory.getInstance().getTransportManager().stopIM();
		mContext.stopService(new Intent(mContext, CoreService.class));
	}

	protected TokenStore getLoginInfoProvider() {
		return TransportComponents.getInstance().getComponentCache();
	}
}
