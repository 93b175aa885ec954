/*
 * Exposes the logged-in user's token through a bound Android service. Clients bind, receive the
 * UcServiceStub binder from onBind, and call it from another process. Token refresh and
 * server-time updates are queued on one single-thread executor, so they run one at a time in the
 * order they were submitted and report back through the caller's IUcCallback. getCurrentUser
 * answers at once by turning UCAuthenticationManager's current user into JSON. UcServiceClient
 * reads back these exact JSON field names, so the two sides must change together.
 */
package com.nd.uc.authentication.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.CurrentUser;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.UCManagerConstant;
import com.nd.uc.authentication.UCTokenManager;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外提供uctoken机制
 */
public class UcService extends Service {
	private static final String TAG = "UcService";
	
	// 取token任务队列
	private Executor mExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Created once per service instance, so every bind gets the same stub and every call shares
	 * its single executor queue.
	 */
	private final IBinder mBinder = new UcServiceStub(this);

	public UcService() {
		// 仅引用 Hack 类，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Returns an empty string when no user is logged in, and UcServiceClient's parser then yields
	 * null for it. Otherwise the JSON holds the user id as text, the token fields, the expiry and
	 * server time formatted with UC_TIME_FORMAT, and the login time as a number.
	 */
	private static String getCurrentUserJson(CurrentUser user) {
		if (null == user) {
			return "";
		}
		Date time = user.getMacToken().getExpireAt();
		JSONObject jsob = new JSONObject();
		try {
			jsob.put("account_id", String.valueOf(user.getUserId()));
			jsob.put("access_token", user.getMacToken().getAccessToken());
			jsob.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(time));
			jsob.put("refresh_token", user.getMacToken().getRefreshToken());
			jsob.put("mac_key", user.getMacToken().getMacKey());
			jsob.put("mac_algorithm", user.getMacToken().getMacAlgorithm());
			Date serverTime = user.getMacToken().getCurrentTime();
			// When the token has no server time, the device's current time is sent instead, so the
			// field is always present.
			if (null == serverTime) {
				serverTime = new Date();
				serverTime.setTime(System.currentTimeMillis());
			}
			jsob.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(serverTime));
			jsob.put("login_time", user.getLoginTime());
		} catch (JSONException e) {
			// On a JSON error the fields already put are still returned, so the client may receive
			// a partial object.
			Logger.w(TAG, "getCurrentUserJson:" + e.getMessage());
		}
		return jsob.toString();
	}
	
	/**
	 * Non-static inner class, so its tasks go onto the enclosing service's executor.
	 */
	public class UcServiceStub extends IUcService.Stub {
		WeakReference<UcService> mService;
		public UcServiceStub(UcService service) {
			mService = new WeakReference<UcService>(service);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void refreshToken(final IUcCallback ucCallback) throws RemoteException {
			// Returns to the binder caller right away; the refresh runs later on the executor
			// thread, and the callback is invoked from that thread.
			mExecutor.execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					try {
						// Only a ResourceException counts as failure and leads to onError; a
						// RemoteException thrown by the callback itself, for example because the
						// caller's process is gone, is only logged.
						UCTokenManager.getInstance().refreshToken(); 
						try {
							ucCallback.onSuccess();
						} catch (RemoteException e) {
							Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e.getMessage());
						}
					} catch (ResourceException e) {
						try {
							ucCallback.onError();
						} catch (RemoteException e1) {
							Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e1.getMessage());
						}
					}
				}
			});
		}

		@Override
		public void updateServerTime(final IUcCallback ucCallback) throws RemoteException {
			// Shares the queue with refreshToken, so a server-time update never overlaps a
			// refresh.
			mExecutor.execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					try {
						UCTokenManager.getInstance().updateServerTime();
						try {
							ucCallback.onSuccess();
						} catch (RemoteException e) {
							Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e.getMessage());
						}
					} catch (ResourceException e) {
						try {
							ucCallback.onError();
						} catch (RemoteException e1) {
							Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e1.getMessage());
						}
					}
				}
			});
		}
		@Override
		public String getCurrentUser() throws RemoteException {
			// Runs synchronously on the binder thread rather than on the executor, so it can
			// return the user while a refresh is still queued.
			CurrentUser user = UCAuthenticationManager.getInstance().getCurrentUser();
			return getCurrentUserJson(user);
		}
	}
	
}
