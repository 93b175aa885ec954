/*
 * Handles incoming protocol messages and local actions while a shared-document session is already
 * running on this link. Start, accept and ready notices from peers move that peer's status to
 * ONLINE, DONWLOADING and CONNECTED. Close and exit messages get the base handling first and are
 * then reported to the observer as PeerExit. Page-sync requests move the observer to the requested
 * page. A document-change notice rewrites the link parameters and puts the link back into
 * CONNECTING. Most other receive and send calls go to BaseSyncDocLinkState, and download callbacks
 * only log.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.util.Log;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyDoneListener;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfSyncChange;
import com.nd.android.syncdoc.sdk.msgbean.PageSyncReq;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 已连接协做连接状态处理类<br>
 * 这个状态说明已经有一个协做正在进行中，当其他终端发起协做时需要做相应的处理
 *
 */
public  class ConnectedState extends BaseSyncDocLinkState{
	private static final String TAG = "ConnectedState";

	public ConnectedState(SyncDocLink link) {
		super(link);
		// Boolean.FALSE unboxes to false, so this branch never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	@Override
	public void rcvStartSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {
		// A peer's start response marks that actor ONLINE. The accept handler (DONWLOADING) and
		// the ready handler (CONNECTED) below take each peer through the later join steps.
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.ONLINE);
	}

	@Override
	public void rcvAcceptSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.DONWLOADING);
	}

	@Override
	public void rcvReadySyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		//更新状态
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.CONNECTED);
	}
	
	@Override
	public void rcvPdfProgressNtf(BaseSyncDocMsg baseSyncDocMsg) {
		// In this state, progress notices from peers are only logged and are not passed to the
		// observer.
		Log.e(TAG, "rcvPdfProgressNtf" + baseSyncDocMsg);
	}
	
	@Override
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {
		// Base handling runs first. The observer then learns that the sender left, which is the
		// same reaction as in rcvExitSyncDocNtf.
		super.rcvCloseSyncDocQeq(baseSyncDocMsg);
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver != null){
			syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
		}
	}

	@Override
	public void rcvCloseSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCloseSyncDocRsp(baseSyncDocMsg);
	}
	

	@Override
	public void rcvExitSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvExitSyncDocNtf(baseSyncDocMsg);
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver != null){
			syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
		}
	}

	@Override
	public boolean rcvPageSyncQeq(BaseSyncDocMsg baseSyncDocMsg) {
		// If the base check returns false, the method stops and the observer is not moved.
		// Otherwise only a PageSyncReq carries a page; for example, an int page of 5 makes the
		// observer show page 5.
		boolean result = super.rcvPageSyncQeq(baseSyncDocMsg);
		if(!result)
			return false;
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver!=null&&baseSyncDocMsg instanceof PageSyncReq){
			PageSyncReq pageSyncReq=(PageSyncReq)baseSyncDocMsg;
			syncDocObserver.SyncDocPage(pageSyncReq.getIntPage());
		}
		return true;
	}

	@Override
	public void rcvPageSyncRsp(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvPageSyncRsp(baseSyncDocMsg);
	}

	@Override
	public void rcvQueryPageQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvQueryPageQeq(baseSyncDocMsg);
	}

	@Override
	public void rcvQueryPageRsp(BaseSyncDocMsg baseSyncDocMsg) {
		// A query-page response is handled as a page-sync request, so the observer jumps to the
		// reported page. The boolean result is dropped.
		rcvPageSyncQeq(baseSyncDocMsg);
		
	}

	@Override
	public void rcvCnfMenberCallNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberCallNtf(baseSyncDocMsg);
	}

	@Override
	public void rcvCnfMenberAddedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberAddedNtf(baseSyncDocMsg);
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		// Without link parameters the session cannot go on. The link drops to DISCONNECT and the
		// observer sees the new member's actor as exited. With parameters, neither role does
		// anything beyond the base handling.
		if(linkParameter == null){
			DebugUtils.loges(TAG, "接受rcvCnfMenberAddedNtf时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			if(syncDocObserver != null){
				syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
			}
		}else if(linkParameter.getRole() == SyncDocLink.SyncDocRole.ORIGINATOR){
			//发起方，无需处理
		}else{
			//加入方，无需处理
		}
		
	}

	@Override
	public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberDeletedNtf(baseSyncDocMsg);
		
	}

	@Override
	public void rcvChangeSyncDoc(BaseSyncDocMsg baseSyncDocMsg) {
		// Only a CnfSyncChange carries the new file's dentry id, md5 and name. Any other message
		// type is logged and ignored.
		if(!( baseSyncDocMsg instanceof CnfSyncChange)){
			DebugUtils.loges(TAG, "接受rcvChangeSyncDoc时，baseSyncDocMsg类型错误");
			return;
		}
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if(linkParameter==null){
			DebugUtils.loges(TAG, "接受rcvChangeSyncDoc时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
			if(syncDocObserver != null){
				syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
			}
			return;
		}
		CnfSyncChange cnfSyncChange=(CnfSyncChange)baseSyncDocMsg;
		//将参数中的dentryid和filename更改
		linkParameter.setFileInfo(cnfSyncChange.getDentryid(), cnfSyncChange.getMd5(), cnfSyncChange.getFilename());
		// Peer statuses are cleared and a new OnJoinReadyDoneListener bound to this link is
		// attached before the state change. This way the link enters CONNECTING with no statuses
		// left over from the earlier document.
		linkParameter.clearAllUserStatus();
		linkParameter.setJoinReadyListener(new OnJoinReadyDoneListener(syncDocLink));
		//改变连接状态，让发起终端下载文件
		syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver != null){
			syncDocObserver.switchSyncDoc(cnfSyncChange.getFilename());
		}
	}

	@Override
	public void switchSyncDoc(String filename, String dentryId, String md5) {
		super.switchSyncDoc(filename, dentryId, md5);
	}

	@Override
	public void sendCloseSyncDocQeq() {
		super.sendCloseSyncDocQeq();
	}
	
	@Override
	public void sendExitSyncDocNtf() {
		super.sendExitSyncDocNtf();
	}

	@Override
	public void sendPageSyncQeq(long page, String dentryid) {
		super.sendPageSyncQeq(page, dentryid);
	}

	@Override
	public void sendQueryPageQeq() {
		super.sendQueryPageQeq();
	}


	@Override
	public void sendCnfMenberCallNtf(String src, String dst, String type) {
		super.sendCnfMenberCallNtf(src, dst, type);
		
	}

	@Override
	public void downloadFileCompeleted(String url) {	
		// In this state the download callbacks only log. They change no status and send no
		// message.
		Log.e(TAG, "downloadFileCompeleted url:" + url);
	}

	@Override
	public void downloadFileProgress(String dentryid, int newProgress) {
		Log.e(TAG, "downloadFileProgress dentryid:" + dentryid);
	}

	@Override
	public void downloadFileFailed(String url) {
		Log.e(TAG, "downloadFileFailed url:" + url);
	}

}
