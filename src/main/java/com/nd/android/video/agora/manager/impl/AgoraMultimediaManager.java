/*
 * Sets up the RTC engine once and hands out the conference and call managers built on it, acting
 * as this SDK's multimedia entry point. initSDK is guarded by juscallinit: the first call creates
 * the engine with a new MessageHandler and the managers, while later calls only repeat the login
 * event. Login needs no server; login and initSDK simply report code 200 to the registered
 * IMultimediaEvent. loginout tears the conference down and then clears juscallinit so that initSDK
 * can run again. The public static sFrontCamera is shared with AgoraConfManager and is reset to
 * true on each initialization.
 */
package com.nd.android.video.agora.manager.impl;

import android.content.Context;

import com.nd.android.video.agora.event.impl.MessageHandler;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.IMultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraMultimediaManager implements IMultimediaManager {
	private AtomicBoolean		juscallinit	= new AtomicBoolean(false);
	private IConfManager        mConfManager;
	private IInitListener		mInitListener;
	public Context              mCxt;
	private String				userId		= "";
	private IMultimediaEvent    mLogEvent;
	private RtcEngine           rtcEngine;
	private ITelCallManager     mTelCallManager;
	public static final String	vendorKey	= "YOUR_AGORA_APP_ID";
	public static boolean		sFrontCamera= true;


	@Override
	public void setLoginListener(IMultimediaEvent loginEvent) {
		mLogEvent = loginEvent;
	}

	@Override
	public void setAppKeyAndServerAddress(String appKey, String serverAddress) {
	}

	@Override
	public JSONObject getSdkInfo() {
		JSONObject object = new JSONObject();
		try {
			object.put("sdk", "agora");
			object.put("version", "0.1.5.0.2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void initSDK(Context context, IInitListener inintlistener) {
		if (!juscallinit.get()) {
			// 初始化
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "initSDK:");
			mInitListener = inintlistener;
			mCxt = context.getApplicationContext();
			MessageHandler messageHandler = new MessageHandler();
			// The same MessageHandler receives engine callbacks and is passed to AgoraConfManager,
			// which registers itself on it, so callbacks reach the conference manager.
			rtcEngine = RtcEngine.create(mCxt, vendorKey, messageHandler);
			//默认true
			sFrontCamera = true;
			if (!DebugUtils.isCloseLog()) {
				// The engine log file is written under the app's external files directory only
				// when logging is enabled.
				rtcEngine.setLogFile(mCxt.getExternalFilesDir(null).toString() + "/agorasdk.log");
			}
			mConfManager = new AgoraConfManager(messageHandler, rtcEngine);
			mTelCallManager = new AgoraTelCallManager(rtcEngine);
			synchronized (juscallinit) {
				juscallinit.set(true);
			}
			if (null != inintlistener)
				inintlistener.result(IInitListener.Result.OK, "");
			// 初始化成功已经登录成功
			if (null != mLogEvent) {
				mLogEvent.onLoginEvent(200);
			}
		} else {
			if (null != mLogEvent) {
				mLogEvent.onLoginEvent(200);
			}
		}
	}

	@Override
	public void uninitSDK() {
		if (juscallinit.get() && mConfManager != null) {
			final IConfManager confManager = mConfManager;
			// Conference teardown runs on a new background thread, so it may still be in progress
			// when this method returns.
			new Thread(new Runnable() {

				@Override
				public void run() {
					confManager.uninit();
				}
			}).start();
		}
		mInitListener = null;
	}

	// 配置日志和数据统计位置
	@Override
	public void setLogAndProfDir(String strDir) {
	}


	@Override
	public boolean login(String userId, String userToken) {
		// Only stores the id; AgoraConfManager later turns it into the Agora uid used for joining
		// and for recognising the local member.
		this.userId = userId;
		// 初始化成功已经登录成功
		if (null != mLogEvent) {
			mLogEvent.onLoginEvent(200);
		}

		return true;
	}

	@Override
	public boolean reLogin() {
		return true;
	}

	@Override
	public boolean isLogin() {
		return true;
	}

	@Override
	public void loginout() {
		uninitSDK();
		if (null != mLogEvent) {
			mLogEvent.onloginoutEvent(200);
		}
		// Cleared only after uninitSDK has checked it, so the background teardown is started
		// before the next initSDK can rebuild the engine.
		juscallinit.set(false);
	}

	@Override
	public Context getContext() {
		return mCxt;
	}

	@Override
	public ITelCallManager getmTelCallManager() {
		return this.mTelCallManager;
	}

	@Override
	public IConfManager getmConfManager() {
		return this.mConfManager;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public void setUserId(String mUserId) {
		this.userId = mUserId;
	}
}
