/*
 * Conversation observer that, when a file message is sent with a local id and an upload task id
 * extra, maps the local id to that task id in the owning group presenter and may track the task id
 * as transmitting. Received, deleted and recalled messages are ignored.
 */
package com.nd.module_im.chatfilelist.group;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

/**
 * 会话消息监听，记录已发送文件消息对应的上传任务
 */

class UploadTaskObserver implements IConversationObserver {

	final GroupFileListPresenter owner;

	UploadTaskObserver(GroupFileListPresenter owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
    public void onMessageSend(ISDPMessage msg) {
        if (msg == null || !(msg instanceof IFileMessage)) {
            return;
        }
		String localId = msg.getLocalMsgID();
		if (TextUtils.isEmpty(localId)) {
			return;
		}
		String taskId = msg.getExtraValue("taskId_upload");
		if (TextUtils.isEmpty(taskId)) {
			return;
		}
		owner.uploadTaskIds.put(localId, taskId);
		// The task id is added once, only when not yet tracked and queryLocalPathById accepts it.
		if (!owner.transmittingPaths.contains(taskId) && owner.queryLocalPathById(taskId)) {
			owner.transmittingPaths.add(taskId);
		}
	}

	@Override
	public void onMessageReceived(ISDPMessage msg) {

	}

	@Override
	public void onMessageDeleted(ISDPMessage msg, String taskId) {

	}

	@Override
	public void onMessageRecalled(ISDPMessage msg) {
		
	}
	
}
