/*
 * Callbacks for an incoming request to start document sync, and for sending an IM message to a
 * user in a domain.
 */
package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;

public interface IInitSyncDocObserver {
	/**
	 * 请求执行回调
	 * 
	 * @param sdr
	 *            目标uid用户希望观看host用户的t_fileid文件
	 */
	void receiveSyncDocQuest(final StartSyncDocReq sdr);

	void sendIMMsg(String target_uid,String content,String domain);
}
