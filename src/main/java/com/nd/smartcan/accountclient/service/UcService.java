/*
 * Bound service that exposes the account state to other processes. onBind hands out one stub per
 * service instance. refreshToken and updateServerTime run UCManager work one task at a time on a
 * single background thread and report through IUcCallback. getCurrentUser answers at once by
 * turning UCManager's current user and token into JSON.
 */
package com.nd.smartcan.accountclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.AccountException;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主进程对其他进程提供帐户token服务
 */
public class UcService extends Service {
	private static final String TAG = "UcService";
	
	// 取token任务队列
	private Executor mExecutor = Executors.newSingleThreadExecutor();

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
	 * Returns an empty string when there is no user or no token, otherwise a JSON object with the
	 * account id as a string plus the token fields; a JSONException is only logged, so the object
	 * may hold only the keys put before the failure.
	 */
	private static String getCurrentUserJson(CurrentUser user) {
		if (null == user || null == user.getMacToken()) {
			return "";
		}
		Date time = user.getMacToken().getExpireAt();
		if (null == time) {
			// A missing expiry defaults to 86400000 ms, 24 hours from now: a call at 10:00 reports
			// 10:00 the next day.
			time = new Date(System.currentTimeMillis() + 86400000L);
		}
		JSONObject jsob = new JSONObject();
		try {
			jsob.put("account_id", String.valueOf(user.getUserId()));
			jsob.put("access_token", user.getMacToken().getAccessToken());
			jsob.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(time));
			jsob.put("refresh_token", user.getMacToken().getRefreshToken());
			jsob.put("mac_key", user.getMacToken().getMacKey());
			jsob.put("mac_algorithm", user.getMacToken().getMacAlgorithm());
			Date serverTime = user.getMacToken().getCurrentTime();
			if (null == serverTime) {
				serverTime = new Date();
				serverTime.setTime(System.currentTimeMillis());
			}
			jsob.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(serverTime));
			jsob.put("login_time", user.getLoginTime());
		} catch (JSONException e) {
			Logger.w(TAG, "getCurrentUserJson:" + e.getMessage());
		}
		return jsob.toString();
	}
	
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
			// Queued on the single-thread executor, so refresh and server-time requests run one at
			// a time in arrival order, and this binder call returns before the work is done.
			mExecutor.execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					try {
						UCManager.getInstance().refreshToken(); 
						try {
							// Reached only if refreshToken returned without AccountException; a
							// RemoteException from the callback, such as a dead caller process, is
							// logged and dropped.
							ucCallback.onSuccess();
						} catch (RemoteException e) {
							Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e.getMessage());
						}
					} catch (AccountException e) {
						try {
							// An AccountException from the refresh is reported only as onError,
							// and no detail crosses to the caller.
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
			mExecutor.execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					try {
						// Same flow as refreshToken: success or AccountException is signalled
						// through the callback after the update finishes on the worker thread.
						UCManager.getInstance().updateServerTime();
						try {
							ucCallback.onSuccess();
						} catch (RemoteException e) {
							Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e.getMessage());
						}
					} catch (AccountException e) {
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
			// Runs on the binder thread, not the executor, so it can read the user while a refresh
			// is still queued or running.
			CurrentUser user = UCManager.getInstance().getCurrentUser();
			return getCurrentUserJson(user);
		}
	}
	
}
