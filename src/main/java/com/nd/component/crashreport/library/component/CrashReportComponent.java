/*
 * Wires the Bugly crash reporter into the app-factory component lifecycle. afterInit resolves the
 * app id from the component config, initializes Bugly on a background thread, and then registers
 * for the report event. afterInitByAsyn loads the two label configurations. On login, the same
 * thread sets the current user on Bugly, and the report event forwards a caught Throwable to
 * Bugly. Both Bugly tasks share one single-thread executor, so setting the user is queued behind
 * initialization; loginEvent expects afterInit to have created that executor first.
 */
package com.nd.component.crashreport.library.component;

import android.content.Context;
import android.text.TextUtils;

import com.nd.component.crashreport.library.manager.ExtraLabelManager;
import com.nd.component.crashreport.library.manager.LabelManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>Description:bugly的崩溃上报组件</p>
 */

public class CrashReportComponent extends ComponentBase {

	// ID
	public static final String COMPONENT_ID = "com.nd.sdp.component.crashreport";
	//key
	public static final String BUGLY_APPID = "AppId";
	//值
	public static final String DEFAULT_BUGLY_APPID = "YOUR_BUGLY_APPID";

	/**
	 * Created lazily in initCrashReport. A single thread runs the Bugly tasks one at a time, in
	 * the order they were submitted.
	 */
	private ExecutorService mExecutorService;

	public CrashReportComponent() {
		super();
	}

	@Override
	public void onInit() {

	}

	@Override
	public void afterInit() {
		super.afterInit();

		initCrashReport(getContext());
        AppFactory.instance().registerEvent(getContext(), EVENT_NAME, getId(), EVENT_NAME, true);

	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();

		LabelManager.INSTANCE.loadConfig(getContext());
		ExtraLabelManager.INSTANCE.loadConfig(getContext());

	}

    /**
     * Falls back to DEFAULT_BUGLY_APPID when there is no config bean, or when the AppId property
     * is missing, null or only whitespace.
     */
    private String getAppId() {

        String appId = DEFAULT_BUGLY_APPID;
        if (getComponentConfigBean() == null) {
            return appId;
        } else {
            appId = getComponentConfigBean().getProperty(BUGLY_APPID, appId);
            if (appId == null || TextUtils.isEmpty(appId.trim())) {
                return DEFAULT_BUGLY_APPID;
            }
        }
        return appId;
    }

	@Override
	public void onDestroy() {

	}

	@Override
	public void goPage(Context context, PageUri pageUri) {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

	}

	@Override
	public void loginEvent(MapScriptable jsonData) {
		super.loginEvent(jsonData);
		// Runs on the executor created in initCrashReport, so it executes after the Bugly
		// initialization submitted earlier.
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				setCrashReportUser();
			}
		});
	}

	/**
	 * 初始化Bugly
	 * @param context
	 */
	public void initCrashReport(final Context context) {

		final String appId = getAppId();

		// The executor is created only once, so repeated init calls reuse the same worker thread.
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				//初始化Bugly
				CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
			}
		});

	}

	//event -- 上报
	private static final String EVENT_NAME = "report_exception_name";

	
	@Override
	protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable params) {
		// Only the report event with non-null params is handled. The Throwable is read from the
		// report_exception_param_key entry, any other value is ignored, and null is returned in
		// every case.
		if(EVENT_NAME.equals(eventName) && params != null) {

			Object o = params.get("report_exception_param_key");  //上报的键

			if(o != null && o instanceof Throwable) {
				Throwable ex = (Throwable) o;

				//提交上报给Bugly
				CrashReport.postCatchedException(ex);
			}
		}

		return null;
	}
	
	/**
	 * 设置Bugly用户信息
	 */
	private static void setCrashReportUser() {
		try {
			CurrentUser current_user = UCManager.getInstance().getCurrentUser();
			if (current_user != null) {
				User user = current_user.getUser();
				if (user != null) {
					long uid = user.getUid();
					// Users with a uid of zero or below are not set. Otherwise the id has the form
					// uid=42,username=demo.
					if (uid <= 0) {
                        return;
                    }
					String username = user.getUserName();
					CrashReport.setUserId(String.format("uid=%d,username=%s", uid, username));
				}
			}
		} catch (Exception e) {
			// Any failure while reading the current user is printed and swallowed, so the
			// background task does not throw.
			e.printStackTrace();
		}
	}
}
