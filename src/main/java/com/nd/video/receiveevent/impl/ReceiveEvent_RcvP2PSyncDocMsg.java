/*
 * Receives the "receive_tel_message" event, logs its msg string and passes it to
 * _SyncDocManager.onP2PReceiveMsg. Nothing else in the map is read.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * P2P 用raingbow转发来自通信的消息
 *
 */
public class ReceiveEvent_RcvP2PSyncDocMsg extends ReceiveEvent_Base {

	/** 事件名称：接收从通信返回的消息事件 */
	private static final String EVENT_RECEIVE_P2P_SYNCDOC_MSG = "receive_tel_message";
	
	public ReceiveEvent_RcvP2PSyncDocMsg() {
		super(EVENT_RECEIVE_P2P_SYNCDOC_MSG, EVENT_RECEIVE_P2P_SYNCDOC_MSG, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 接收并处理来自通讯返回的消息
	 * @param context
	 * @param arg
	 * @return null
	 */
	@Override
	public MapScriptable onRecieveEvent(Context context,  MapScriptable arg) {
		// A null map or a missing msg key passes null on to onP2PReceiveMsg.
		String msg = getMapString(arg, "msg");
		DebugUtils.logd("ReceiveEvent_RcvP2PSyncDocMsg", "rcvP2PSyncDocMsg msg:" + msg);
		_SyncDocManager.instance.onP2PReceiveMsg(msg);
		
		return null;
	}

}
