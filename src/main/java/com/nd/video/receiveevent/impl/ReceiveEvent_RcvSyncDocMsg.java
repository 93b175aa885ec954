/*
 * Carries custom IM messages in both directions for the sync-doc layer. sendIMMsg packs
 * conversationId, gid and msg into a map and fires the send event through AppFactory. Incoming
 * messages arrive as the receive event, whose msg string is logged and handed to
 * _SyncDocManager.onReceiveMsg.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 接收并发送IM同步文档消息的事件
 *
 */
public class ReceiveEvent_RcvSyncDocMsg extends ReceiveEvent_Base {
	
	private final String TAG = "ReceiveEvent_RcvSyncDocMsg";
	
	/** 事件名称：接收IM类消息事件 */
	private static final String EVENT_RECEIVE_SYNCDOC_MSG = "receive_customIMMessage";
	
	/** 事件名称：发送IM消息 */
	private static final String EVENT_SEND_SYNCDOC_MSG = "send_customIMMessage";
	
	public ReceiveEvent_RcvSyncDocMsg() {
		super(EVENT_RECEIVE_SYNCDOC_MSG, EVENT_RECEIVE_SYNCDOC_MSG, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 发送IM消息
	 * @param ctx
	 * @param conversationId
	 * @param gid
	 * @param msg
	 */
	public static void sendIMMsg(Context ctx, String conversationId, String gid, String msg) {
		MapScriptable parameters = new MapScriptable();
		parameters.put("conversationId", conversationId);
		parameters.put("gid", gid);
		parameters.put("msg", msg);
		// Logs every argument, including the full message text, under the "VideoComponent" tag.
		DebugUtils.logd("VideoComponent", "conversationId="+conversationId + " ;gid"+gid + " ;msg="+msg);
		AppFactory.instance().triggerEvent(ctx, EVENT_SEND_SYNCDOC_MSG, parameters);
	}

	/**
	 * 收到消息后，进行处理
	 * @param context
	 * @param arg
	 * @return null
	 */
	@Override
	public MapScriptable onRecieveEvent(Context context,  MapScriptable arg) {
		// A null map or a missing msg key hands null to onReceiveMsg.
		String msg = getMapString(arg, "msg");
		DebugUtils.logd(TAG, "Receive event from IM :" + msg);
		_SyncDocManager.instance.onReceiveMsg(msg);
		
		return null;
	}

}
