/*
 * Queries IM's connection state and reacts to the reply. doQueryIMStatus fires the request event
 * with an empty map and returns null. The result event arrives here, and when its status equals 2
 * and neither a call nor a meeting is in progress, ForceManager runs doNetMediarecords.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * IM连接状态变化
 *
 */
public class ReceiveEvent_RcvIMStatus extends ReceiveEvent_Base {
	
	private final String TAG = "ReceiveEvent_RcvIMStatus";
	
	/** IM request event */
	private static final String IM_CONNECT_STATUS_REQ = "im_event_query_connect_status_request";
	
	/** IM response event */
	private static final String IM_CONNECT_STATUS_RES = "im_event_query_connect_status_result";
	
	public ReceiveEvent_RcvIMStatus() {
		super(IM_CONNECT_STATUS_RES, IM_CONNECT_STATUS_RES, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static MapScriptable doQueryIMStatus(Context context) {
		MapScriptable parameters = new MapScriptable();
		AppFactory.instance().triggerEvent(context, IM_CONNECT_STATUS_REQ, parameters);
		
		return null;
	}
	
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable arg) {
		return rcvIMStatus(context, arg);
	}
	
	public MapScriptable rcvIMStatus(Context context, MapScriptable eventMap) {
		
		if (context == null) {
			DebugUtils.loges(TAG, "syncMessageSelectFile context is null");
			// A null context is logged and answered with null instead of the event map.
			eventMap = null;
		}else{
			// Unboxing throws NullPointerException when eventMap is null or lacks status, and
			// ClassCastException when status is not an Integer.
			int status = (Integer) eventMap.get("status");
			if (status == 2 
					&& !_SyncDocManager.instance.getTelecomLink().isCalling()
					&& !_SyncDocManager.instance.getConferenceManager().isMeeting()) {	
				ForceManager.getInstance().doNetMediarecords(context);
			}
		}
		return eventMap;
		
	}
	
}
