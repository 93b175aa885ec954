/*
 * Gives in-process code static access to UcService over an Android binding. bindToService starts
 * and binds the service, and ServiceBinder.onServiceConnected fills in the shared sService proxy
 * later. refreshToken, updateServerTime and getCurrentUser all go through sService and fall back
 * to an error callback or null while it is unset, so they only reach the service after a
 * connection callback has arrived. Each successful bind is recorded in sConnectionMap under the
 * wrapper held by the returned ServiceToken. unbindFromService uses that token to release exactly
 * that binding, and clears sService once no binding is left.
 */
package com.nd.smartcan.accountclient.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.MacToken;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UcServiceClient {
	private static final String TAG = "UcServiceClient";

	/**
	 * Set when a binding connects and cleared on disconnect or when the last binding is released;
	 * null means the service cannot be called yet.
	 */
	public static IUcService sService = null;
	/**
	 * Keys are the ContextWrapper created in each bind call, so two binds from the same Context
	 * get two entries and each token releases only its own.
	 */
	private static HashMap<Context, ServiceBinder> sConnectionMap = new HashMap<Context, ServiceBinder>();
	
	public UcServiceClient() {
		// 仅引用 Hack 类，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Bind Service
	 * 
	 * @param context
	 *            The {@link Context} to use
	 * @return The new instance of {@link ServiceToken}
	 */
	public static ServiceToken bindToService(final Context context) {
		return bindToService(context, null);
	}

	public static ServiceToken bindToService(final Context context, final ServiceConnection callback) {
		ContextWrapper cw = new ContextWrapper(context);
		Intent serviceIntent=new Intent(cw, UcService.class);
		// Starting the service first matters because bindService below passes flags 0 rather than
		// BIND_AUTO_CREATE, so the bind alone would not create the service; once started, the
		// service is not tied to the lifetime of the bindings.
		cw.startService(serviceIntent);

		ServiceBinder sb = new ServiceBinder(callback);
		// A true return only means the request was accepted; sService stays null until
		// onServiceConnected is delivered later on the main thread, so a refreshToken call made
		// right after this returns takes the error path.
		if (cw.bindService((new Intent()).setClass(cw, UcService.class), sb, 0)) {
			sConnectionMap.put(cw, sb);
			
			// 将当前context传回用于Unbind
			return new ServiceToken(cw);
		}
		Log.e(TAG, "Failed to bind to service");
		// Nothing is recorded in this case, and passing the null token to unbindFromService just
		// logs and returns.
		return null;
	}

	/**
	 * Unbind Service
	 * 
	 * @param token
	 *            The {@link ServiceToken} to use
	 */
	public static void unbindFromService(final ServiceToken token) {
		if (token == null) {
			Log.e(TAG, "Trying to unbind with null token");
			return;
		}
		ContextWrapper cw = token.mWrappedContext;
		// The entry is removed before unbinding, so a second unbind with the same token finds no
		// entry and returns early instead of unbinding twice.
		ServiceBinder sb = sConnectionMap.remove(cw);
		if (sb == null) {
			Log.e(TAG, "Trying to unbind for unknown Context");
			return;
		}
		cw.unbindService(sb);
		// unbindService does not deliver onServiceDisconnected, so the proxy is cleared here by
		// hand; it is kept while any other binding is still registered.
		if (sConnectionMap.isEmpty()) {
			sService = null;
		}
	}
	
	
	/**
	 * With no connection, the callback's onError runs synchronously on the caller's thread;
	 * otherwise the request goes to the service and the result arrives through the callback.
	 */
	public static void refreshToken(IUcCallback ucCallback) {
		if (null == sService) {
			try {
				ucCallback.onError();
			} catch (RemoteException e) {
				Logger.e(TAG, "refreshToken:" + e.getMessage());
			}
			return;
		}
		
		try {
			sService.refreshToken(ucCallback);
		} catch (RemoteException e) {
			Logger.e(TAG, "refreshToken:" + e.getMessage());
		}
	}
	
	/**
	 * Same fallback as refreshToken: onError when unbound, otherwise the request is forwarded to
	 * the service.
	 */
	public static void updateServerTime(IUcCallback ucCallback) {
		if (null == sService) {
			try {
				ucCallback.onError();
			} catch (RemoteException e) {
				Logger.e(TAG, "refreshToken:" + e.getMessage());
			}
			return;
		}
		
		try {
			sService.updateServerTime(ucCallback);
		} catch (RemoteException e) {
			Logger.e(TAG, "refreshToken:" + e.getMessage());
		}
	}
	
	/**
	 * Returns null when unbound, when the remote call throws, or when the parse below yields no
	 * user.
	 */
	public static CurrentUser getCurrentUser() {
		CurrentUser user = null;
		
		// UC Service 未绑定时直接返回 null
		if (null == sService) {
			return user;
		}
		
		try {
			String jsonStr = sService.getCurrentUser();
			user = getCurrentUser(jsonStr);
		} catch (RemoteException e) {
			Logger.e(TAG, "refreshToken:" + e.getMessage());
		}
		
		return user;
	}
	
	/**
	 * Parses the service's JSON into a CurrentUser; a missing string key reads as an empty string
	 * and a missing login_time reads as 0.
	 */
	private static CurrentUser getCurrentUser(String jsonStr) {
		CurrentUser user = null;
		// 主进程未登录时返回空串
		if (jsonStr == null || jsonStr.length() == 0) {
			return user;
		}
		try {
			JSONObject jsob = new JSONObject(jsonStr);
			String userIdStr = jsob.optString("account_id");
			String access_token = jsob.optString("access_token");
			String access_token_expires_at = jsob.optString("access_token_expires_at");
			String refresh_token = jsob.optString("refresh_token");
			String mac_key = jsob.optString("mac_key");
			String mac_algorithm = jsob.optString("mac_algorithm");
			String serverTime = jsob.optString("server_time");
			long loginTime = jsob.optLong("login_time");
			
			// account_id is required: an empty or non-numeric value throws NumberFormatException,
			// which is caught below, so the method returns null instead of a user without an id.
			long userId = Long.valueOf(userIdStr);
			user = new CurrentUser(userId);
			MacToken token = new MacToken();
			token.setAccessToken(access_token);
			// Both times share one try block, so if the expiry fails to parse, the server time is
			// not set either, yet the user is still returned with its other token fields.
			try {
				token.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(access_token_expires_at));
				token.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
			} catch (ParseException e) {
				Logger.w(TAG, e.getMessage());
			}
			token.setRefreshToken(refresh_token);
			token.setMacKey(mac_key);
			token.setMacAlgorithm(mac_algorithm);
			
			user.setMacToken(token);
			user.setLoginTime(loginTime);
		} catch (JSONException | NumberFormatException e) {
			Logger.w(TAG, "getCurrentUser:" + e.getMessage());
		}
		return user;
	}

	/**
	 * Opaque handle for unbindFromService; its package-private constructor means only code in this
	 * package creates one.
	 */
	public static class ServiceToken {
		ContextWrapper mWrappedContext;

		ServiceToken(final ContextWrapper context) {
			mWrappedContext = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private static class ServiceBinder implements ServiceConnection {
		ServiceConnection mCallback;

		ServiceBinder(final ServiceConnection callback) {
			mCallback = callback;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onServiceConnected(final ComponentName className, final android.os.IBinder service) {
			// Assigned before forwarding so that the caller's callback can already use the static
			// methods.
			UcServiceClient.sService = IUcService.Stub.asInterface(service);

			// 回调非空时才转发
			if (mCallback != null) {
				mCallback.onServiceConnected(className, service);
			}
		}

		@Override
		public void onServiceDisconnected(final ComponentName className) {
			if (mCallback != null) {
				mCallback.onServiceDisconnected(className);
			}
			// Cleared after forwarding, so the callback still sees the old proxy while it runs.
			UcServiceClient.sService = null;
		}
	}
	
}
