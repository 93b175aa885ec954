/*
 * Handles sync-doc link events while the link is disconnected, turning an incoming request, a
 * local join, a local start or a conference document change into a connecting link. Each path
 * builds a LinkParameter, stores it on the shared SyncDocLink, sets user statuses and moves the
 * link to CONNECTING. The participant role is used for incoming requests and joins, and the
 * originator role for a local start. A local start changes the link only after the conference
 * server answers. Page, progress, close and query events are ignored here.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.util.Log;

import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.comm.listener.OnJoinReadyDoneListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfSyncChange;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.sdp.imapp.fix.Hack;

public class DisconnectState extends BaseSyncDocLinkState {
	
	public DisconnectState(SyncDocLink syncDocLink) {
		super(syncDocLink);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void rcvPdfProgressNtf(BaseSyncDocMsg msg) {
		
	}
	/**
	 * Only a StartSyncDocReq is handled; any other message is logged and the link is left
	 * untouched. Without an init observer nothing is stored or sent, so the request is dropped.
	 * The parameter is stored before the "response" message is built from it. The observer is told
	 * last, after the link is already CONNECTING.
	 */
	@Override
	public void rcvStartSyncDocQeq(BaseSyncDocMsg daocean) {
		if (!(daocean instanceof StartSyncDocReq)) {
			Log.e("_SyncDocManager", "doRequest parameter is error");
			return;
		}
		StartSyncDocReq question = (StartSyncDocReq) daocean;
		IInitSyncDocObserver initSyncDocObserver = syncDocLink.getInitObserver();
		if (initSyncDocObserver != null) {
			// The conference id is read from the base message, while every other field comes from
			// the cast request.
			LinkParameter parameter = new LinkParameter(question.getConvid(),
					SyncDocLink.SyncDocRole.PARTER, question.getSessionid(), question.getOrganizer(),
					question.getGid(),daocean.getConferenceid());
			parameter.setFileInfo(question.getDentryid(), question.getMd5(), question.getFilename());
			syncDocLink.setLinkParameter(parameter);
			BaseSyncDocMsg res = SyncDocMsgFactory.createCommonMsg("response",
					syncDocLink.getCurrentUid(), parameter);
			syncDocLink.sendMsg(res);
			// Both the requesting actor and the local user are marked ONLINE.
			syncDocLink.setUserStatus(daocean.getActor(), LinkParameter.UserLinkStatus.ONLINE);
			syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.ONLINE); 																			
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);
			initSyncDocObserver.receiveSyncDocQuest(question);
		}else{
			Log.e("_SyncDocManager", "doRequest initObserver is null");
		}
	}
	@Override
	public void rcvCloseSyncDocQeq(BaseSyncDocMsg daocean) {
		
	}
	@Override
	public boolean rcvPageSyncQeq(BaseSyncDocMsg daocean) {
		// Returns true without acting on the page sync or changing link state.
		return true;
	}

	@Override
	public void rcvQueryPageQeq(BaseSyncDocMsg daocean) {
		
	}
	
	/**
	 * Unlike an incoming request, a local join sends no response message and marks the actor
	 * CONNECTED rather than ONLINE. It also tells the observer before the link becomes CONNECTING.
	 */
	@Override
	public void joinSyncDoc(StartSyncDocReq question) {
		IInitSyncDocObserver initSyncDocObserver = syncDocLink.getInitObserver();
		if (initSyncDocObserver != null) {
			LinkParameter parameter = new LinkParameter(question.getConvid(),
					SyncDocLink.SyncDocRole.PARTER, question.getSessionid(), question.getOrganizer(),
					question.getGid(),question.getConferenceid());
			parameter.setFileInfo(question.getDentryid(), question.getMd5(), question.getFilename());
			syncDocLink.setLinkParameter(parameter);
			syncDocLink.setUserStatus(question.getActor(), LinkParameter.UserLinkStatus.CONNECTED);
			syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.ONLINE); 																			
			initSyncDocObserver.receiveSyncDocQuest(question);
			// Attaches a join-ready listener bound to this link to the parameter just stored.
			parameter.setJoinReadyListener(new OnJoinReadyDoneListener(syncDocLink));
			syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING); 
		}else{
			Log.e("_SyncDocManager", "doRequest initObserver is null");
		}
		
	}
	
	/**
	 * Starts a session as originator. With no current conference nothing happens. Otherwise the
	 * request is sent to the conference manager, and link state changes only inside the response
	 * callback.
	 */
	@Override
	public void sendStartSyncDocQeq(final StartSyncDocReq askTask) {
		Conference curConf = _SyncDocManager.instance.getConferenceManager()
				.getCurConference();
		if (curConf != null) {
			AssistConferenceStart assistConferenceStart = new AssistConferenceStart();
			// The outgoing conference id comes from the current conference, but the LinkParameter
			// built on success uses askTask's conference id.
			assistConferenceStart.setConference_id(curConf.getConference_id());
			assistConferenceStart.setSessionid(askTask.getSessionid());
			assistConferenceStart.setConvid(askTask.getConvid());
			assistConferenceStart.setDentryid(askTask.getDentryid());
			assistConferenceStart.setFilename(askTask.getFilename());
			assistConferenceStart.setMd5(askTask.getMd5());
			assistConferenceStart.setOrganizer(askTask.getOrganizer());
			// Each start carries a fresh sequence number from the message factory rather than one
			// from askTask.
			assistConferenceStart.setSeqno(SyncDocMsgFactory.getSeqNo());
			_SyncDocManager.instance.getConferenceManager()
					.assistConferenceStart(assistConferenceStart, curConf.getConference_id(),
							new ConfHttpListener() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void onResponse(ConfHttpResponse response) {
									// An OK response with a non-null uid connects the link. An OK
									// response with a null uid is treated as the organizer
									// leaving: the observer is notified, the parameter is cleared
									// and the link returns to DISCONNECT.
									if (response.getCode() == ConfHttpResponse.RESULT.OK) {
										String uid = (String) response.getResp();
										if (uid != null) {
											LinkParameter parameter = new LinkParameter(askTask.getConvid(),
													SyncDocLink.SyncDocRole.ORIGINATOR, askTask.getSessionid(), askTask.getOrganizer(),
													askTask.getGid(), askTask.getConferenceid());
											parameter.setFileInfo(askTask.getDentryid(), askTask.getMd5(), askTask
													.getFilename());
											syncDocLink.setLinkParameter(parameter);
											syncDocLink.setUserStatus(askTask.getActor(), LinkParameter.UserLinkStatus.ONLINE);
											syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING); 
											DownloadBean fileInfo = new DownloadBean(askTask.getDentryid(), askTask
													.getFilename(), askTask.getMd5());
											// The file download begins only after the link is
											// CONNECTING, using the dentry id, name and md5 from
											// the request.
											syncDocLink.downloadFile(fileInfo);
										} else {
											ISyncDocObserver observer = syncDocLink.getSyncDocObserver();
											if (observer != null) {
												observer.PeerExit(askTask.getOrganizer());
											}
											syncDocLink.setLinkParameter(null);
											syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT); 
										}
									}else{
										// The error is toasted in both branches. Teardown to
										// DISCONNECT happens only when no parameter exists yet, so
										// a link that already has a parameter keeps its state.
										if (syncDocLink.getLinkParameter() == null) {
											syncDocLink.toast(response.getErrMsg());
											ISyncDocObserver observer = syncDocLink.getSyncDocObserver();
											if (observer != null) {
												observer.PeerExit(askTask.getOrganizer());
											}
											syncDocLink.setLinkParameter(null);
											syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT); 
										}else{
											syncDocLink.toast(response.getErrMsg());
										}
									}
								}
							});
		}
	}

	/**
	 * Download progress has no effect while disconnected.
	 */
	@Override
	public void downloadFileProgress(String url, int reciveLen) {
	}

	@Override
	public void sendCnfSyncChange(String filename, String dentryid, String md5) {
	}
	
	/**
	 * After base handling, a CnfSyncChange is rebuilt as a "request" StartSyncDocReq carrying its
	 * routing fields and seqno. It is then passed to rcvStartSyncDocQeq, so it answers and
	 * connects like a peer request. Other message types get only the base handling.
	 */
	@Override
	public void rcvChangeSyncDoc(BaseSyncDocMsg msg) {
		super.rcvChangeSyncDoc(msg);
		if (msg instanceof CnfSyncChange) {
			CnfSyncChange cnf = (CnfSyncChange) msg;
			StartSyncDocReq startSyncDocReq = new StartSyncDocReq(cnf.getDentryid(),
					cnf.getMd5(), cnf.getFilename(), cnf.getGid());
			startSyncDocReq.setCmd("request");
			startSyncDocReq.setConvid(cnf.getConvid());
			startSyncDocReq.setOrganizer(cnf.getOrganizer());
			startSyncDocReq.setActor(cnf.getActor());
			startSyncDocReq.setSessionid(cnf.getSessionid());
			startSyncDocReq.setConferenceid(cnf.getConferenceid());
			startSyncDocReq.setSeqno(cnf.getSeqno());
			rcvStartSyncDocQeq(startSyncDocReq);
		}
	}
}
