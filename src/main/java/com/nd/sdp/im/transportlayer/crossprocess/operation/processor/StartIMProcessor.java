/*
 * Handles a cross-process request to start IM. It reads the server address, user id, token data,
 * encryption flag and client info from a request bundle, then stores them in the transport config
 * and token store. It then asks the transport manager to start for that user. A null bundle
 * throws, while incomplete credentials make it return silently without starting. The protected
 * getters look up the factory and component instances on each call.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcConfig;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.im.transportlayer.TransportConfig;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  开始IM
 */

public class StartIMProcessor extends BaseOperationProcessor {

	private Context mContext = null;

	public StartIMProcessor(Context context, int requestCode) {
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
		if (data == null) {
			throw new IllegalArgumentException("");
		}
		// Missing keys fall back to defaults, and address and port are passed on unchecked, so an
		// empty address or port 0 still reaches the config.
		String addr = data.getString("SERVER_ADDR", "");
		int port = data.getInt("SERVER_PORT", 0);
		long uid = data.getLong("UID", 0);
		String accessToken = data.getString(
				"ACCESS_TOKEN", "");
		long tlTime = data.getLong("TOKEN_LOGIN_TIME",
				0);
		long ctTime = data.getLong(
				"TOKEN_CURRENT_TIME", 0);
		String macKey = data.getString("MAC_KEY", "");
		boolean encrypt = data.getBoolean(
				"ENCRYPT", false);

		// 用户自定义客户端信息
		String appversion = data.getString("APP_VERSION","1.0");
		String devicename = data.getString("DEVICE_NAME","android");
		String network = data.getString("NETWORK_TYPE","WIFI");

		// Returns without starting when the token or MAC key is empty, or the uid or either time
		// is zero or negative; a bundle lacking UID keeps uid 0 and stops here.
		if (TextUtils.isEmpty(accessToken) || tlTime <= 0 || ctTime <= 0
				|| TextUtils.isEmpty(macKey) || uid <= 0) {
			return;
		}

		getConfigManager().setHostAndPort(addr, port);
		getLoginInfoProvider().setAuthData(uid, accessToken, tlTime, ctTime,
				macKey);
		getLoginInfoProvider().setEnabled(encrypt);
		getLoginInfoProvider().setClientInfo(appversion,devicename,network);

		// Records the session as not normally shut down before starting, and StopIMProcessor sets
		// this flag back to true.
		CrossProcConfig.getInstance(TransportLayerFactory.getInstance()
				.getAppContext()).setNormalShutdown(false);
		getTransportManager().startIM(uid);
	}

	protected TransportConfig getConfigManager() {
		return TransportLayerFactory.getInstance().getTransportConfigManager();
	}

	protected ITransportLayerManager getTransportManager() {
		return TransportLayerFactory.getInstance().getTransportManager();
	}

	protected TokenStore getLoginInfoProvider() {
		return TransportComponents.getInstance().getComponentCache();
	}
}
