/*
 * Handles a link that is joining a shared document or switching to another one while it waits for
 * the file. Accepting an invitation checks the inputs against the session id, sends "accepted" or
 * "exit", and on success starts the download. Download progress is sent to peers and shown
 * locally. On completion the code stores the local path, sends "ready", moves the link to
 * CONNECTED and fires the join-ready listener. A missing file or missing parameters end the
 * attempt. New start requests and query-page sends are ignored in this state.
 */
package com.nd.android.syncdoc.sdk.comm;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyDoneListener;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfSyncChange;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 正在连接协做状态处理类<br>
 *
 */
public class ConnectingState extends BaseSyncDocLinkState {
	private static final String TAG = "ConnectingState";
	
	public ConnectingState(SyncDocLink link) {
		super(link);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	/**
	 * A new start request is dropped while a connection is in progress.
	 */
	@Override
	public void rcvStartSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {	
	}

	@Override
	public void rcvStartSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {	
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(),LinkParameter.UserLinkStatus.ONLINE);	
	}

	@Override
	public void rcvAcceptSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {	
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(),LinkParameter.UserLinkStatus.DONWLOADING);
	}
	
	@Override
	public void rcvReadySyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {	
		syncDocLink.setUserStatus(baseSyncDocMsg.getActor(),LinkParameter.UserLinkStatus.CONNECTED);		
	}
	
	@Override
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCloseSyncDocQeq(baseSyncDocMsg);	
	}
	

	@Override
	public void rcvExitSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvExitSyncDocNtf(baseSyncDocMsg);

	}

	@Override
	public boolean rcvPageSyncQeq(BaseSyncDocMsg baseSyncDocMsg) {
		// Unlike the connected state, there is no observer call here; only the base result is
		// returned.
		return super.rcvPageSyncQeq(baseSyncDocMsg);
	
	}


	@Override
	public void rcvQueryPageQeq(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvQueryPageQeq(baseSyncDocMsg);
	}

	@Override
	public void rcvCnfMenberAddedNtf(BaseSyncDocMsg baseSyncDocMsg) {
		super.rcvCnfMenberAddedNtf(baseSyncDocMsg);
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		// A missing LinkParameter disconnects the link and reports the new member as exited.
		// Otherwise nothing happens beyond the base handling.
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
		// Messages that are not a CnfSyncChange carry no file info, so they are logged and
		// ignored.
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
		// Unlike the connected state, the link stays in CONNECTING. After the file info, listener
		// and statuses are reset, the observer is told of the switch. This user is then marked
		// DONWLOADING and the download of the new document starts at once.
		linkParameter.setJoinReadyListener(new OnJoinReadyDoneListener(syncDocLink));
		linkParameter.clearAllUserStatus();
		
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver != null){
			syncDocObserver.switchSyncDoc(cnfSyncChange.getFilename());
		}
		//处于下载状态，下载新文档
		syncDocLink.setUserStatus(syncDocLink.getCurrentUid(),LinkParameter.UserLinkStatus.DONWLOADING);
		syncDocLink.downloadFile(new DownloadBean(cnfSyncChange.getDentryid(),cnfSyncChange.getFilename(),cnfSyncChange.getMd5()));
	}

	@Override
	public void sendStartSyncDocQeq(StartSyncDocReq startSyncDocReq) {
		// Starting another collaboration while one is connecting is refused with only a log line.
		DebugUtils.loges(TAG, "忽略sendStartSyncDocQeq");
	}

	@Override
	public void sendCnfSyncChange(String filename, String dentryId, String md5) {
		super.sendCnfSyncChange(filename, dentryId, md5);
	}

	@Override
	public void sendAcceptSyncDocNtf(String filename, String dentryId, String md5, String sid) {
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		// Missing link parameters end the attempt locally with DISCONNECT and PeerExit for the
		// current user. No message is sent.
		if(linkParameter == null){
			DebugUtils.loges("ConnnectingState", "接受协作请求时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			if(syncDocObserver!=null){
				syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
			}
		}else{			
			String strCurrentUserId = syncDocLink.getCurrentUid();
			// The invitation is rejected when the filename or dentry id is empty, or when sid
			// differs from the stored session id. An empty md5 is only logged. For example,
			// "a.pdf", "d1", md5 "" and a matching sid still go on to accept.
			if(StringUtils.isEmpty(filename) || StringUtils.isEmpty(dentryId) || !linkParameter.getSessionid().equals(sid)){
				if (StringUtils.isEmpty(md5)) {
					DebugUtils.loges("ConnnectingState",  filename+ "：找不到md5值");
				}
				DebugUtils.loges("ConnnectingState", "接受协作请求时，界面传递参数错误" + 	
						"filename:" + filename + 
						"; dentryId:"+ dentryId + 
						"; md5:" + md5 +
						"; sid:" + sid);
				// The "exit" message is built from the parameters while they are still set. Only
				// after it is sent are the parameters cleared and the link disconnected.
				BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("exit", strCurrentUserId, linkParameter);
				syncDocLink.sendMsg(baseSyncDocMsg);	
				syncDocLink.setLinkParameter(null);
	            syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT); 
	            if(syncDocObserver!=null){
	            	syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
				}
			}else{
				//加入了其他人的协作，处于下载状态
				BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("accepted", strCurrentUserId, linkParameter);
				// After "accepted" is sent, this user is marked DONWLOADING and the file is
				// fetched. downloadFileCompeleted or downloadFileFailed carries on from there.
				syncDocLink.sendMsg(baseSyncDocMsg);
				syncDocLink.setUserStatus(strCurrentUserId,LinkParameter.UserLinkStatus.DONWLOADING);
	    		syncDocLink.downloadFile(new DownloadBean(dentryId, filename, md5));
			}
		}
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
	public void sendPageSyncQeq(long page,String dentryid) {
		super.sendPageSyncQeq(page,dentryid);
	}

	@Override
	public void sendQueryPageQeq() {
		//忽略其他sendQueryPageQeq
	}

	@Override
	public void downloadFileCompeleted(String url) {
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		// getLocalFile maps the finished url to a local path. A null path counts as a failed
		// download and leads to a toast, a close request and PeerExit for this user.
		String filepath = syncDocLink.getLocalFile(url);
		if (filepath == null) {
			DebugUtils.loges(TAG, "downloadFileCompeleted filepath is null");
			syncDocLink.toast(R.string.conf_file_download_fail);
			sendCloseSyncDocQeq();
			if(syncDocObserver!=null){
				syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
			}
			return;
		}
		// The observer gets the path before the parameter check, so it is notified even if the
		// link then disconnects.
		if (syncDocObserver != null) {
			DebugUtils.loges(TAG, "syncDocObserver!=null  " + filepath);
			syncDocObserver.downloadSyncDocCompletely(filepath);
		}
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if (linkParameter == null) {
			DebugUtils.loges(TAG, "接受协作请求时，连接参数错误");
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
			if (syncDocObserver != null) {
				syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
			}
		} else {
			// The order here is: store the local path and this user's CONNECTED status, send
			// "ready", move the link to CONNECTED, and only then run the join-ready listener.
			linkParameter.setLocalFilePath(filepath);
			syncDocLink.setUserStatus(syncDocLink.getCurrentUid(),
					LinkParameter.UserLinkStatus.CONNECTED);
			BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg(
					"ready",
					syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
			syncDocLink.sendMsg(baseSyncDocMsg);
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTED);
			//通知加入就绪监听
			linkParameter.doJoinReadyListener(linkParameter);
		}
	}

	@Override
	public void downloadFileProgress(String dentryid, int newProgress) {
		// Each progress step is sent to peers and also shown locally. For example, newProgress 40
		// produces one pdf progress message and one UserStatusChange(uid, DONWLOADING, 40).
		BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createpdfProgressMsg(syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter(), newProgress, dentryid);
		syncDocLink.sendMsg(baseSyncDocMsg);
		ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
		if(syncDocObserver != null){
			syncDocObserver.UserStatusChange(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.DONWLOADING, newProgress);
		}
	}

	@Override
	public void downloadFileFailed(String url) {
		//下载文件失败时，终端退出共享文档
		finishSyncDocLink();
	}

}
