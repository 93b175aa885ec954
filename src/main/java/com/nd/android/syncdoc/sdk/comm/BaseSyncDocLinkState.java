/*
 * Default handling for one state of a document-sync link, covering protocol messages received from
 * peers and actions sent by the local user. Every method works on the shared SyncDocLink passed to
 * the constructor and on the LinkParameter it holds, which carries the session, file, current
 * page, last sync sequence number and per-user statuses. A missing LinkParameter is treated as a
 * broken link: the link switches to DISCONNECT and the observer gets PeerExit. Leaving paths send
 * their message while the parameter still exists, then clear it, then change the link state. Many
 * request and response hooks here do nothing.
 */
package com.nd.android.syncdoc.sdk.comm;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberAdded;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberCallNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberDeleted;
import com.nd.android.syncdoc.sdk.msgbean.ConfMember;
import com.nd.android.syncdoc.sdk.msgbean.PageSyncReq;
import com.nd.android.syncdoc.sdk.msgbean.PdfProgressNotify;
import com.nd.android.syncdoc.sdk.msgbean.QueryPageReq;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class BaseSyncDocLinkState  implements SyncDocLinkState {

    private static final String TAG = "BaseSyncDocLinkState";
    /**
     * Shared link whose parameter, observer, messaging and state switch every handler below reads
     * or changes.
     */
    protected SyncDocLink syncDocLink;

    public BaseSyncDocLinkState(SyncDocLink link)
    {
        syncDocLink = link;
        // The branch never runs because Boolean.FALSE unboxes to false; the constructor only
        // refers to the Hack class.
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void rcvStartSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvStartSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvAcceptSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvReadySyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvPdfProgressNtf(BaseSyncDocMsg baseSyncDocMsg) {
        // A message of the wrong type is only logged, and no status changes.
        if (!(baseSyncDocMsg instanceof PdfProgressNotify))
        {
            DebugUtils.loges(TAG, "rcvPdfProgressNtf 参数类型错误");
        }
        else {
            PdfProgressNotify  pdfProgressNotify = (PdfProgressNotify)baseSyncDocMsg;
            ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
            if (null!=syncDocObserver)
            {
                // The sender of the notice, not the local user, is reported as downloading,
                // together with the progress value it sent.
                syncDocObserver.UserStatusChange(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.DONWLOADING,pdfProgressNotify.getProgress());
            }
        }
    }

    @Override
    public void rcvCloseSyncDocQeq(BaseSyncDocMsg baseSyncDocMsg) {
        // The confirmation is built from the link parameter, so it must be created and sent before
        // the parameter is cleared below.
        BaseSyncDocMsg  closeSyncDocRsp = SyncDocMsgFactory.createCommonMsg("close_confirm", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
        syncDocLink.sendMsg(closeSyncDocRsp);
        // Status is set through the link while the parameter still exists; after
        // setLinkParameter(null) there would be nothing to record it in.
        syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.DISCONNECT);
        syncDocLink.setLinkParameter(null);
        syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
    }

    @Override
    public void rcvCloseSyncDocRsp(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvExitSyncDocNtf(BaseSyncDocMsg baseSyncDocMsg) {
        // Only the leaving user's status changes; this link stays in its current state.
        syncDocLink.setUserStatus(baseSyncDocMsg.getActor(), LinkParameter.UserLinkStatus.DISCONNECT);
    }

    @Override
    public boolean rcvPageSyncQeq(BaseSyncDocMsg baseSyncDocMsg) {
        boolean isSync = false;
        if (!(baseSyncDocMsg instanceof PageSyncReq))
        {
            DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，baseSyncDocMsg类型错误");
        }
        else {
            LinkParameter  linkParameter = syncDocLink.getLinkParameter();
            // With no parameter the request cannot be applied, so the link is closed and the
            // sender is reported as exited.
            if (null==linkParameter)
            {
                DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，连接参数错误");
                syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
                ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
                if (null!=syncDocObserver)
                {
                    syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
                }
            }
            else
            {
                PageSyncReq  pageSyncReq = (PageSyncReq)baseSyncDocMsg;
                long curSeqNo = linkParameter.getLastSyncSequenceNo();
                // Sequence numbers must rise strictly: with a last applied value of 5, a request
                // numbered 5 or 4 is logged and ignored, while 6 sets the page and stores 6 as the
                // new last value.
                if (baseSyncDocMsg.getSeqno()>curSeqNo)
                {
                    linkParameter.setCurrentPage(pageSyncReq.getIntPage());
                    linkParameter.setLastSyncSequenceNo(baseSyncDocMsg.getSeqno());
                    isSync = true;
                }
                else
                {
                    DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，curSeqNo:"+curSeqNo+"; getSeqno:"+baseSyncDocMsg.getSeqno());
                }
            }
        }
        return isSync;
    }

    @Override
    public void rcvPageSyncRsp(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvQueryPageQeq(BaseSyncDocMsg baseSyncDocMsg) {
        if (!(baseSyncDocMsg instanceof QueryPageReq))
        {
            DebugUtils.loges(TAG, "接受rcvQueryPageQeq时，baseSyncDocMsg类型错误");
        }
        else {
            LinkParameter linkParameter = syncDocLink.getLinkParameter();
            if (null==linkParameter)
            {
                DebugUtils.loges(TAG, "接受rcvPageSyncQeq时，连接参数错误");
                syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
                ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
                if (null!=syncDocObserver)
                {
                    syncDocObserver.PeerExit(baseSyncDocMsg.getActor());
                }
            }
            else
            {
                QueryPageReq queryPageReq = (QueryPageReq)baseSyncDocMsg;
                String dentryid = queryPageReq.getDentryid();
                // A sync confirmation goes back only when the query names the file currently
                // shared; a null or different id is logged and gets no reply.
                if (null!=dentryid && dentryid.equals(linkParameter.getFileDentryId()))
                {
                    // The reply uses the same parameter read above, fetched again from the link.
                    BaseSyncDocMsg queryPageRsp = SyncDocMsgFactory.createCommonMsg("sync_confirm", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
                    syncDocLink.sendMsg(queryPageRsp);
                }
                else
                {
                    DebugUtils.loges(TAG, "接受rcvQueryPageQeq时，dentryid错误");
                }
            }
        }
    }

    @Override
    public void rcvQueryPageRsp(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void rcvCnfMenberCallNtf(BaseSyncDocMsg baseSyncDocMsg) {
        if (!(baseSyncDocMsg instanceof CnfMemberCallNotify))
        {
            DebugUtils.loges(TAG, "rcvCnfMenberCallNtf，baseSyncDocMsg类型错误");
        }
        else
        {
            CnfMemberCallNotify cnfMemberCallNotify = (CnfMemberCallNotify)baseSyncDocMsg;

            // The source, destination and type are passed on unchanged to the manager; this state
            // keeps no record of the call.
            _SyncDocManager.instance.cnfMemberCallNotify(cnfMemberCallNotify.getSrc_uri(),
                    cnfMemberCallNotify.getDst_uri(), cnfMemberCallNotify.getType());
        }
    }

    @Override
    public void rcvCnfMenberAddedNtf(BaseSyncDocMsg baseSyncDocMsg) {
        if (!(baseSyncDocMsg instanceof CnfMemberAdded))
        {
            DebugUtils.loges(TAG, "接受rcvCnfMenberAddedNtf时，baseSyncDocMsg类型错误");
        }
        else {
            LinkParameter linkParameter = syncDocLink.getLinkParameter();
            CnfMemberAdded cnfMemberAdded = (CnfMemberAdded)baseSyncDocMsg;
            ArrayList<ConfMember> members = cnfMemberAdded.getMembers();
            // Each listed member is handled on its own, so a notice with several ids gives one
            // observer event per id.
            for (ConfMember  confMember: members)
            {
                // Without a parameter the status update is skipped, but the invite history and
                // observers are still updated.
                if (null!=linkParameter) {
                    linkParameter.setUserStatus(""+confMember.getUser_id(), LinkParameter.UserLinkStatus.ONLINE);
                }
                // Removing the member's invite history means the member is no longer treated as a
                // pending invitee once joined.
                _SyncDocManager.instance.getConferenceLink().removeInviteHistory("" + confMember.getUser_id());

                // 0: member added
                syncDocLink.notifyConfMemberObserver(new ConfMemberData(0, ""+confMember.getUser_id()));
            }
        }
    }

    @Override
    public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg baseSyncDocMsg) {
        if (!(baseSyncDocMsg instanceof CnfMemberDeleted))
        {
            DebugUtils.loges(TAG, "接受rcvCnfMenberDeletedNtf时，baseSyncDocMsg类型错误");
        }
        else {
            LinkParameter linkParameter = syncDocLink.getLinkParameter();
            CnfMemberDeleted cnfMemberDeleted = (CnfMemberDeleted)baseSyncDocMsg;
            ArrayList<Long> members = cnfMemberDeleted.getMembers();
            // Ids are unboxed longs and turned into strings, matching the string user ids used for
            // statuses elsewhere.
            for (long  memberId: members)
            {
                String sUid = ""+memberId;
                if (null!=linkParameter) {
                    // Removed members are marked disconnected; unlike additions, the invite
                    // history is left as it is.
                    linkParameter.setUserStatus(sUid, LinkParameter.UserLinkStatus.DISCONNECT);
                }

                // 1: member deleted
                syncDocLink.notifyConfMemberObserver(new ConfMemberData(1, ""+memberId));
            }
        }
    }

    @Override
    public void rcvChangeSyncDoc(BaseSyncDocMsg baseSyncDocMsg) {

    }

    @Override
    public void joinSyncDoc(StartSyncDocReq baseSyncDocMsg) {

    }

    @Override
    public void switchSyncDoc(String filename, String dentryId, String md5) {

    }

    @Override
    public void sendStartSyncDocQeq(StartSyncDocReq startSyncDocReq) {

    }

    @Override
    public void sendAcceptSyncDocNtf(String filename, String dentryId, String md5, String sid) {

    }

    @Override
    public void sendCloseSyncDocQeq() {
        // The server-side end request needs both the session data and the current conference; if
        // either is missing it is skipped, but the local teardown below still happens.
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if (null!=linkParameter && null!=conference) {
            DebugUtils.loges(TAG, "sendCloseSyncDocQeq sessionid:"+linkParameter.getSessionid());
            AssistConferenceEnd assistConferenceEnd = new AssistConferenceEnd();
            assistConferenceEnd.setOrganizer(linkParameter.getOrganizer());
            assistConferenceEnd.setConference_id(conference.getConference_id());
            assistConferenceEnd.setConvid(linkParameter.getConversationId());
            assistConferenceEnd.setSessionid(linkParameter.getSessionid());
            // A fresh sequence number is taken from the message factory for the end request.
            assistConferenceEnd.setSeqno(SyncDocMsgFactory.getSeqNo());
            // The request is asynchronous; the link is cleared and disconnected right away without
            // waiting for the response.
            _SyncDocManager.instance.getConferenceManager().assistConferenceEnd(assistConferenceEnd, conference.getConference_id(), new ConfHttpListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        String cid = (String) response.getResp();
                    }
                }
            });
        }

        // Clearing the parameter before changing state means the disconnected state starts with no
        // session data.
        syncDocLink.setLinkParameter(null);
        syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
    }

    @Override
    public void sendExitSyncDocNtf() {
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
        // The exit notice is built from the parameter, so it is sent only when one exists; the
        // state change below happens either way.
        if (null!=linkParameter) {
            BaseSyncDocMsg  baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("exit", syncDocLink.getCurrentUid(), linkParameter);
            syncDocLink.sendMsg(baseSyncDocMsg);
            syncDocLink.setLinkParameter(null);
        }
        syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
    }

    @Override
    public void sendPageSyncQeq(long page, String dentryid) {
        ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
        // Without a parameter there is no session to sync in, so the link disconnects and the
        // local user is reported as exited.
        if (null==linkParameter)
        {
            DebugUtils.loges(TAG, "sendPageSyncQeq时，连接参数错误");
            syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
            if (null!=syncDocObserver)
            {
                syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
            }
        }
        else
        {
            // The page is narrowed to int, so values outside the int range wrap; it is stored on
            // the shared parameter before the sync message is built from it.
            linkParameter.setCurrentPage((int)page);
            BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("sync", syncDocLink.getCurrentUid(), linkParameter);
            syncDocLink.sendMsg(baseSyncDocMsg);
        }
    }

    @Override
    public void sendQueryPageQeq() {

    }

    @Override
    public void sendCnfMenberCallNtf(String src, String dst, String type) {

    }

    @Override
    public void sendCnfSyncChange(String filename, String dentryId, String md5) {
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
        if (null==linkParameter)
        {
            DebugUtils.loges(TAG, "sendCnfSyncChange时，连接参数错误");
            syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
            ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
            if (null!=syncDocObserver)
            {
                syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
            }
        }
        else
        {
            // The new file replaces the old one on the parameter, and all user statuses are
            // cleared, because every member has to fetch the new file again.
            linkParameter.setFileInfo(dentryId, md5, filename);
            linkParameter.clearAllUserStatus();
            // The link goes back to CONNECTING before the server confirms the change; a failed
            // change only shows a toast and logs, and leaves this state as set.
            syncDocLink.changeLinkState(SyncDocLink.LinkStatus.CONNECTING);

            AssistConferenceStart assistConferenceStart = new AssistConferenceStart();
            assistConferenceStart.setDentryid(dentryId);
            assistConferenceStart.setConvid(linkParameter.getConversationId());
            assistConferenceStart.setConference_id(linkParameter.getConf_Id());
            assistConferenceStart.setFilename(filename);
            assistConferenceStart.setMd5(md5);
            assistConferenceStart.setOrganizer(linkParameter.getOrganizer());
            // A fresh factory sequence number is used, like the end request in
            // sendCloseSyncDocQeq.
            assistConferenceStart.setSeqno(SyncDocMsgFactory.getSeqNo());
            assistConferenceStart.setSessionid(linkParameter.getSessionid());

            // The listener captures the file arguments so that a successful change can start
            // downloading exactly that file.
            _SyncDocManager.instance.getConferenceManager().changeConferenceFile(assistConferenceStart, new ConfHttpListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResponse(ConfHttpResponse response) {
                    if (response.getCode() != ConfHttpResponse.RESULT.OK) {
                        syncDocLink.toast(R.string.conf_file_switch_fail);

                        DebugUtils.loges(TAG, "切换文件失败：" + response.getErrMsg());
                    } else {
                        // The local user is marked downloading before the download begins, so the
                        // status is already set when progress arrives.
                        syncDocLink.setUserStatus(syncDocLink.getCurrentUid(), LinkParameter.UserLinkStatus.DONWLOADING);
                        syncDocLink.downloadFile(new DownloadBean(dentryId, filename, md5));
                    }
                }
            });

        }
    }

    @Override
    public void downloadFileCompeleted(String url) {

    }

    @Override
    public void downloadFileProgress(String dentryid, int progress) {

    }

    @Override
    public void downloadFileFailed(String url) {

    }

    /**
     * Ends the link after the shared file could not be obtained; the organizer closes the session
     * for all members, while any other member shows a failure toast and leaves alone.
     */
    void finishSyncDocLink()
    {
        ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
        // Same broken-link handling as the send methods: disconnect and report the local user as
        // exited.
        if (null==linkParameter)
        {
            DebugUtils.loges("ConnnectingState", "接受协作请求时，连接参数错误");
            syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
            if (null!=syncDocObserver)
            {
                syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
            }
        }
        else {
            String selfUid = syncDocLink.getCurrentUid();
            // With no local uid nothing is sent, cleared or reported, and the link state does not
            // change.
            if (null != selfUid) {
                if (selfUid.equals(linkParameter.getOrganizer())) {
                    // The organizer goes through the full close path, which ends the conference on
                    // the server and disconnects.
                    sendCloseSyncDocQeq();
                } else {

                    // A missing context or resources only drops the toast; the exit below still
                    // runs.
                    try {
                        String sInfoFormat = syncDocLink.getContext().getResources().getString(
                                R.string.conf_file_x_download_fail);
                        // The file name comes from the parameter, so the text must be built before
                        // the parameter is cleared.
                        String toastText = String.format(sInfoFormat, linkParameter.getFileName());
                        syncDocLink.toast(toastText);
                    } catch (NullPointerException e) {
                        DebugUtils.loges(TAG, "finishSyncDocLink EEEEEEEE");
                    }

                    // The exit notice is built from the parameter before it is cleared, the same
                    // order as in sendExitSyncDocNtf.
                    BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("exit", syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter());
                    syncDocLink.sendMsg(baseSyncDocMsg);
                    syncDocLink.setLinkParameter(null);
                    syncDocLink.changeLinkState(SyncDocLink.LinkStatus.DISCONNECT);
                }
                // Both branches end by reporting the local user as exited, so the observer hears
                // about the end whichever way the link was closed.
                if (null != syncDocObserver) {
                    syncDocObserver.PeerExit(syncDocLink.getCurrentUid());
                }
            }
        }
    }
}
