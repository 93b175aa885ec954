/*
 * Callbacks for document sync events: a user's link status changing with a code, a peer leaving, a
 * page change, a document switch and a finished download.
 */
package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.LinkParameter;

public interface ISyncDocObserver {
	/**
	 * 同步文档状态回调
	 */
	void UserStatusChange(String uid,LinkParameter.UserLinkStatus status,int code);
	
	/**
	 * 管理员离开会议后触发该事件通知其他人该管理员离开
	 * 
	 * @param uid	离开的管理员uid标识
	 */
	void PeerExit(String uid);

	
	void SyncDocPage(int page);
	
	void switchSyncDoc(String reqTfileid);
	
	void downloadSyncDocCompletely(String t_fileid);
}
