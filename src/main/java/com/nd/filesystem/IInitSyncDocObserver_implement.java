/*
 * Answers the sync-doc SDK's callbacks, both requests to start document sync and outgoing IM
 * messages, using the context given at construction.
 */
package com.nd.filesystem;

import android.content.Context;
import android.content.Intent;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;

public class IInitSyncDocObserver_implement implements IInitSyncDocObserver {
	private Context mcontext;

	public IInitSyncDocObserver_implement(Context context) {
		this.mcontext = context;
	}

	@Override
	public void receiveSyncDocQuest(StartSyncDocReq askTask) {

		// In float mode the request is accepted at once; otherwise the conference screen opens
		// with the request fields as extras.
		if (JusTalkManager.instance.isFloatMode()) {
			// 浮窗状态，收到资料同步开启请求，立即回复接受
			_SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(askTask.getFilename(), askTask.getDentryid(), askTask.getMd5(), askTask.getSessionid());

		} else {
			try {
				Intent intent = new Intent(mcontext, MainConferenceActivity.class);
				intent.putExtra("isCaller", false);
				intent.putExtra("startdoc", true);
				intent.putExtra("INTENT_MD5", askTask.getMd5());
				intent.putExtra("INTENT_DENTRYID", askTask.getDentryid());
				intent.putExtra("INTENT_FILENAME", askTask.getFilename());
				intent.putExtra("INTENT_SID", askTask.getSessionid());
				// NEW_TASK lets startActivity work from a context that is not an Activity. If the
				// launch throws, document sync is exited instead.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mcontext.startActivity(intent);
			} catch (Exception e) {
				// 不能开始资料同步停止
				_SyncDocManager.instance.exitSyncDoc();
			}
		}
	}

	@Override
	public void sendIMMsg(String conversationId, String gid, String msg) {
		// Forwards the message unchanged, together with the stored context.
		ReceiveEvent_RcvSyncDocMsg.sendIMMsg(mcontext, conversationId, gid, msg);
	}
}
