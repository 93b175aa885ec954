/*
 * Handles the "deleteCnfFileSuccess" event synchronously. It passes the whole argument map to
 * ReceiveEvent_UploadFileSuccess.sendFileModifyNotify with false as the second argument, reusing
 * that class's notification path, and gives nothing back.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 删除fileinfo文件事件
 *
 */
public class ReceiveEvent_DeleteCnfFileSuccess extends ReceiveEvent_Base {
	/** 事件名称：删除fileinfo文件成功 */
	private static final String EVENT_DELETECNFFILESUCCESS = "deleteCnfFileSuccess";
	
	public ReceiveEvent_DeleteCnfFileSuccess() {
		super(EVENT_DELETECNFFILESUCCESS, EVENT_DELETECNFFILESUCCESS, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MapScriptable onRecieveEvent(Context context,  MapScriptable arg) {
		ReceiveEvent_UploadFileSuccess.sendFileModifyNotify(arg, false);	//delete file notify
		
		return null;
	}

}
