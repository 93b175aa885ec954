/*
 * Reacts to the open-tab event by loading the module configuration through AppPermission and then
 * requesting the current user's phone number. doInjectIMMenu returns early while
 * appPermissionSubscription is non-null, treating a load as still pending. The subscriber's
 * callbacks set that field back to null on completion, on error or on the first value.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.conf.appload.AppPermission;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscriber;
import rx.Subscription;

/**
 * IM执行视频业务功能 事件
 *
 */
public class ReceiveEvent_OpenTabActivity extends ReceiveEvent_Base {
	
	private static final String TAG = "ReceiveEvent_OpenTabActivity";
	
	/** 事件名称：进入IM兑取界面  */
	private static final String EVENT_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
	
	/**
	 * Created on first use in doInjectIMMenu and reused by every later call on this handler.
	 */
	private AppPermission mAppPermission;
	private Subscription appPermissionSubscription = null;
	
	public ReceiveEvent_OpenTabActivity() {
		super(EVENT_OPEN_TAB_ACTIVITY, EVENT_OPEN_TAB_ACTIVITY, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MapScriptable onRecieveEvent(Context context,  MapScriptable arg) {
		DebugUtils.logd(TAG, "onRecieveEvent");
		doInjectIMMenu(context, false);
		// 额外获取当前登录用户的电话号码
		getMyUserTelNo();
		return null;
	}

	public void getMyUserTelNo() {
		String myUid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
		// Only starts the lookup for the current uid; nothing from this call is kept or returned
		// here.
		ConfAccountManager.getUserTelNo(myUid,"android", null);
	}
	
	public void doInjectIMMenu(Context context, boolean forceReload) {
		DebugUtils.logd(TAG, "doInjectIMMenu");
		if (context == null) {
			DebugUtils.loges(TAG, "injectIMMenu context is null , to do return");
			return ;
		}
		if(null == mAppPermission) {
			DebugUtils.logd(TAG, "mAppPermission need create");
			mAppPermission = new AppPermission();
		}
		
		// A non-null subscription means an earlier load has not reported back yet. This call is
		// then dropped even when forceReload is true.
		if(null != appPermissionSubscription){
			DebugUtils.logd(TAG, "正在获取权限菜单中...");
			return;
		}
		
		appPermissionSubscription = mAppPermission.getModuleConfigObservable(context, forceReload).subscribe(new Subscriber<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() {
				appPermissionSubscription = null;
			}

			@Override
			public void onError(Throwable arg0) {
				// Errors reuse onCompleted to reset the subscription field, then log the message,
				// or "unknow..." when the throwable is null.
				onCompleted();
				DebugUtils.loges(TAG,arg0 != null ? arg0.getMessage() : "unknow...");
			}

			@Override
			public void onNext(Boolean arg0) {
				// The first value also resets the field; the Boolean itself is ignored.
				onCompleted();
			}
			
		});
	}

}
