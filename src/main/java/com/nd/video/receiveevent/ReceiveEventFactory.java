/*
 * Keeps one registry of IReceiveEvent handlers keyed by method name, filled once in the private
 * constructor, and routes incoming events to them. A screen calls registerEvent to subscribe its
 * component with AppFactory for each handler's event name, giving the handler's method name as the
 * callback. When that callback fires, onReceiveEvent finds the handler by method name and returns
 * whatever it produces.
 */
package com.nd.video.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.impl.ReceiveEvent_DeleteCnfFileSuccess;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvIMStatus;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvP2PSyncDocMsg;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;
import com.nd.video.receiveevent.impl.ReceiveEvent_SelectChatFile;
import com.nd.video.receiveevent.impl.ReceiveEvent_SyncMessageSelectFile;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;

import java.util.HashMap;
import java.util.Map;

public final class ReceiveEventFactory {

	private final String TAG = "ReceiveEventFactory";
	private static ReceiveEventFactory sInstance = null;
	private Map<String, IReceiveEvent> mReceiveEvents = new HashMap<String, IReceiveEvent>();

	private ReceiveEventFactory() {
		initEvent();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Created on first call. The inner null check under the class lock stops two racing threads
	 * from each building a registry.
	 */
	public static ReceiveEventFactory getInstance() {
		if (sInstance == null) {
			synchronized (ReceiveEventFactory.class) {
				if (sInstance == null) {
					sInstance = new ReceiveEventFactory();
				}
			}
		}
		
		return sInstance;
	}

	/**
	 * ReceiveEvent_PhoneNumber is added through its own singleton rather than a new object.
	 * Observers registered via ReceiveEvent_PhoneNumber.getInstance() therefore receive the
	 * replies this registry dispatches.
	 */
	private void initEvent() {
		addReceiveEvent(new ReceiveEvent_DeleteCnfFileSuccess());
		addReceiveEvent(new ReceiveEvent_IMCheckIsMember());
		addReceiveEvent(new ReceiveEvent_OpenTabActivity());
		addReceiveEvent(new ReceiveEvent_RcvIMStatus());
		addReceiveEvent(new ReceiveEvent_RcvP2PSyncDocMsg());
		addReceiveEvent(new ReceiveEvent_RcvSyncDocMsg());
		addReceiveEvent(new ReceiveEvent_SelectChatFile());
		addReceiveEvent(new ReceiveEvent_SyncMessageSelectFile());
		addReceiveEvent(new ReceiveEvent_UploadFileSuccess());
		addReceiveEvent(ReceiveEvent_PhoneNumber.getInstance());
	}
	
	/**
	 * Fragment或Activity实现registerEvent接口，调用此方法注册
	 * @param context
	 * @param componentId AppFactory.instance().getComponent(this)
	 */
	public void registerEvent(Context context, String componentId) {
		// Handlers whose event name is null or empty are not subscribed with AppFactory but stay
		// reachable through onReceiveEvent by method name. The loop follows HashMap order, not the
		// order used in initEvent.
		for (Map.Entry<String, IReceiveEvent> ent : mReceiveEvents.entrySet()) {
			IReceiveEvent event = ent.getValue();
			if (!TextUtils.isEmpty(event.getEventName())) {
				AppFactory.instance().registerEvent(context, event.getEventName(), componentId, event.getMethodName(), event.isSyn());
			}
		}
	}
	
	public ReceiveEvent_OpenTabActivity getReceiveEvent_OpenTabActivity() {
		// A throwaway ReceiveEvent_OpenTabActivity is built only to read its method name. The
		// object returned is the one stored by initEvent, which holds state such as its pending
		// permission subscription.
		return (ReceiveEvent_OpenTabActivity) mReceiveEvents.get(new ReceiveEvent_OpenTabActivity().getMethodName());
	}
	
	private void addReceiveEvent(IReceiveEvent receiveEvent) {
		// The first registration wins: a later handler with the same method name is dropped rather
		// than replacing the stored one.
		if (!mReceiveEvents.containsKey(receiveEvent.getMethodName())) {
			mReceiveEvents.put(receiveEvent.getMethodName(), receiveEvent);
		}
	}

	public boolean containsEvent(String methodName) {
		return mReceiveEvents.containsKey(methodName);
	}

	/**
	 * 接收事件
	 * @param context
	 * @param method 用不带前缀方法名
	 * @param eventMap 事件周传递参数
	 * @return
	 */
	public MapScriptable onReceiveEvent(Context context, String method, MapScriptable eventMap) {
		MapScriptable result = null;
		// A null context or empty method is logged and yields null. An unknown method also yields
		// null but without logging, so the result alone cannot tell the two cases apart.
		if (context == null || TextUtils.isEmpty(method)) {
			DebugUtils.loges(TAG, "onReceiveEvent parameter error,context:" + context);
		} else {
			if (mReceiveEvents.containsKey(method)) {
				IReceiveEvent event = mReceiveEvents.get(method);
				result = event.onRecieveEvent(context, eventMap);
			}
		}
		
		return result;
	}
	
}
