/*
 * Declares the operations of a sync-document link. Outgoing actions are send* methods, and
 * incoming messages are rcv* methods that each take a BaseSyncDocMsg. Download callbacks are keyed
 * by the local file path, and switchSyncDoc and joinSyncDoc start actions directly. Only
 * rcvPageSyncQeq returns a value, a boolean; every other method returns void.
 */
package com.nd.android.syncdoc.sdk.comm;

import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;

public interface SyncDocLinkState
{
	void sendStartSyncDocQeq(StartSyncDocReq req);

	void rcvStartSyncDocQeq(BaseSyncDocMsg msg);

	void rcvStartSyncDocRsp(BaseSyncDocMsg msg);

	/**
	 * The three download callbacks identify the file only by its local path, so an implementation
	 * must map the path back to the document it belongs to.
	 */
	void downloadFileCompeleted(String localPath);
	
	void downloadFileProgress(String localPath, int progress);
	
	void downloadFileFailed(String localPath);

	void rcvReadySyncDocNtf(BaseSyncDocMsg msg);		

	void sendCnfMenberCallNtf(String sessionId, String peerUid, String docId);

	void rcvCnfMenberCallNtf(BaseSyncDocMsg msg);

	void rcvCnfMenberAddedNtf(BaseSyncDocMsg msg);

	void sendCnfSyncChange(String sessionId, String peerUid, String docId);

	void switchSyncDoc(String sessionId, String peerUid, String docId);
	
	void rcvChangeSyncDoc(BaseSyncDocMsg msg);

	void rcvCloseSyncDocQeq(BaseSyncDocMsg msg);

	void sendCloseSyncDocQeq();

	void rcvCloseSyncDocRsp(BaseSyncDocMsg msg);

	void rcvCnfMenberDeletedNtf(BaseSyncDocMsg msg);	
	
	void sendExitSyncDocNtf();
	
	void rcvExitSyncDocNtf(BaseSyncDocMsg msg);

	/**
	 * This is the one receive handler whose caller gets a result back; what true or false signals
	 * is up to the implementation.
	 */
	boolean rcvPageSyncQeq(BaseSyncDocMsg msg);

	void sendAcceptSyncDocNtf(String sessionId, String peerUid, String docId, String fileName);

	void rcvAcceptSyncDocNtf(BaseSyncDocMsg msg);

	void rcvPdfProgressNtf(BaseSyncDocMsg msg);
	
	void sendPageSyncQeq(long pagenum, String peerUid);

	void rcvPageSyncRsp(BaseSyncDocMsg msg);
	
	void joinSyncDoc(StartSyncDocReq req);
	
	void sendQueryPageQeq();

	void rcvQueryPageQeq(BaseSyncDocMsg msg);
	
	void rcvQueryPageRsp(BaseSyncDocMsg msg);
}
