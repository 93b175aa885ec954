/*
 * SyncDocLink routes signalling for one collaborative-document session inside a conference.
 * Incoming IM command strings are parsed into message objects and filtered by conference id,
 * session id and sender. Survivors go to whichever of three state objects (disconnected,
 * connecting, connected) is current, and outgoing requests pass through that same current state.
 * It also drives one file download at a time through the shared DownloadManager, turning its
 * callbacks into throttled progress, completion or failure calls on the current state. Four
 * observables fan member, file-list, permission and sync events out to listeners, and
 * clearLinkInfo resets all of it.
 */
package com.nd.android.syncdoc.sdk.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.justalk.cloud.sample.android.R;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.syncdoc.sdk.DownloadBean;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.observable.SyncDocObservable;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.PdfTranserfailed;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.android.syncdoc.sdk.observer.FilesModifyData;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.common.utils.ConfUtils;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicLong;

public class SyncDocLink {
    private static final String TAG = "SyncDocLink";
    private Context context;
    private String currentUid;
    private IInitSyncDocObserver initObserver;
    private LinkParameter linkParameter; // 链接信息

    /**
     * The three state instances are built once and reused, so curState is always one of these
     * objects and isDisconnected can compare by identity.
     */
    private SyncDocLinkState disconnect = new DisconnectState(this);
    private SyncDocLinkState connecting = new ConnectingState(this);
    private SyncDocLinkState connected = new ConnectedState(this);

    private SyncDocObservable syncDocObserver = new SyncDocObservable();
    /**
     * java.util.Observable only delivers to observers after setChanged, so this override sets the
     * flag on every call; without it notifyObservers would silently do nothing.
     */
    private Observable filesModifyObservable = new Observable() {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }; // 文件列表发生修改的观察者
    /**
     * Same setChanged override as the file-list observable, so every member-change call reaches
     * the observers.
     */
    private Observable confMemberObservable = new Observable() {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }; // 会议成员发生变化的观察者
    /** 下载类 */
    private DownloadBean dlBean;
    /** 下载管理器 */
    private DownloadManager downloadManager;
    /** 下载路径 */
    private String downloadDir;

    /** 会议会议权限列表发生 */
    private Observable confMemCheckObservable = new Observable() {
        // Same setChanged override again; notifyMemberPermissionObserver relies on it to deliver
        // every check result.
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }; // 会议会议权限列表发生

    /**
     * Starts as the disconnected state in the constructor and is otherwise replaced only by
     * changeLinkState; every rcv and send call is delegated to it.
     */
    private SyncDocLinkState curState;
    /** 会议ID */
    private AtomicLong ConferenceID = new AtomicLong(0);
    /**
     * Timestamp of the last forwarded progress event, reset when a download starts; it drives the
     * one-second throttle in downloadProgressNotify.
     */
    private long lastDownloadMsgTime = 0;
    /**
     * Registered with the download manager only while a download is in flight and unregistered on
     * completion, failure or clearLinkInfo; pause events are ignored.
     */
    private DownloadObserver.OnDownloadLisener downloadObserver = new DownloadObserver.OnDownloadLisener() {

        @Override
        public void onPause(String url) {

        }

        // 下载完成
        @Override
        public void onComplete(String url) {
            onDownloadCompletely(url);
        }

        // 下载进度
        @Override
        public void onProgress(String url, long l, long l1) {
            downloadProgressNotify(url, l, l1);
            Log.e(TAG, "onProgress S=" + url + "; l=" + l + "; l1=" + l1);
        }

        // 下载失败
        @Override
        public void onCancel(String url) {
            // A cancel is handled the same way as an error: the tracked download is dropped and
            // the state is told it failed.
            onDownloadFailed(url);
        }

        // 下载失败
        @Override
        public void onError(String url, int errorCode) {
            onDownloadFailed(url);
        }
    }; // 下载观察者

    /**
     * Initialises the DownloadManager singleton with this context before keeping a reference, and
     * resolves the SD-card cache directory used as the parent folder for every download.
     */
    public SyncDocLink(Context context, IInitSyncDocObserver initsyncdocObserver) {
        this.curState = disconnect;
        this.context = context;
        this.initObserver = initsyncdocObserver;

        // 初始化云存储下载器
        DownloadManager.INSTANCE.init(context);
        downloadDir = ConfUtils.getSDCardCacheDir(context);
        downloadManager = DownloadManager.INSTANCE;
    }

    public boolean isDisconnected() {
        return curState == disconnect;
    }

    /**
     * 通知会议成员观察者
     */
    public void notifyConfMemberObserver(ConfMemberData confMemberData) {
        confMemberObservable.notifyObservers(confMemberData);
    }

    /**
     * 添加会议成员初始化观察者
     */
    public void addConfMemberObserver(Observer confMemberObserver) {
        confMemberObservable.addObserver(confMemberObserver);
    }

    /**
     * 删除会议成员初始化观察者
     */
    public void removeConfMemberObserver(Observer confMemberObserver) {
        confMemberObservable.deleteObserver(confMemberObserver);
    }

    /**
     * 下载文件
     * 
     * @param downloadBean
     */
    public void downloadFile(DownloadBean downloadBean) {
        // Only one download is tracked; a new call replaces dlBean, so later callbacks for the
        // previous URL no longer match and are ignored by the three handlers below.
        this.dlBean = downloadBean;
        DebugUtils.loges(TAG, "path:" + downloadDir);
        DownloadOptions downloadOptions = new DownloadOptionsBuilder().fileName(dlBean.getFilename()).parentDirPath(downloadDir)
                .needNotificationBar(true).build();
        // 如果已经下载好了，则不再重新下载
        String filePath = getLocalFile(dlBean.getUrl());
        // A file already finished and still on disk skips the network: completion is reported
        // synchronously inside this call, before it returns. Otherwise the listener is registered
        // and the timestamp stamped before start, so the first progress events are throttled from
        // this moment.
        if (filePath == null) {
            downloadManager.registerDownloadListener(context, downloadObserver);
            lastDownloadMsgTime = System.currentTimeMillis();
            downloadManager.start(context, dlBean.getUrl(), dlBean.getMd5(), downloadOptions);
        } else {
            onDownloadCompletely(dlBean.getUrl());
        }
    }

    private void downloadProgressNotify(String downloadInfo, long curPos, long total) {
        // Callbacks for a URL other than the tracked one, or after dlBean was cleared, are
        // dropped.
        if (dlBean == null || !downloadInfo.equals(dlBean.getUrl())) {
            DebugUtils.loges(TAG, "downloadProgressNotify 参数错误");
            return;
        }
        // An unknown or zero total would make the percentage meaningless or divide by zero, so
        // such events are skipped.
        if (total < 1) {
            DebugUtils.loges(TAG, "total < 1");
            return;
        }
        // The multiplication is done in long before dividing, so for curPos 3500000 and total
        // 10000000 the result is 350000000 / 10000000 = 35.
        int curProgress = (int) (curPos * 100 / total);
        // Forwards only if the value is not 100 (completion arrives through onComplete), is at
        // least 2 points above the stored progress, and more than 1000 ms have passed. Example:
        // stored 35, now 37 after 1200 ms is forwarded and stored; 36 is skipped.
        if (curProgress != 100 && curProgress - dlBean.getProgress() > 1 && System.currentTimeMillis() - lastDownloadMsgTime > 1000) {
            Log.e(TAG, "downloadProgressNotify curProgress:" + curProgress + "; 时间:" + (System.currentTimeMillis() - lastDownloadMsgTime));
            dlBean.setProgress(curProgress);
            lastDownloadMsgTime = System.currentTimeMillis();
            curState.downloadFileProgress(dlBean.getDentryid(), curProgress);
        }
    }

    private void onDownloadCompletely(String downloadInfo) {
        // 如果此次下载的正是观察者所要等待的那个下载链接，则取消下载监听
        if (dlBean == null || !downloadInfo.equals(dlBean.getUrl())) {
            DebugUtils.loges(TAG, "onDownloadCompletely 参数错误");
            return;
        }
        // The listener is removed and dlBean cleared before telling the state, so any late
        // callback for this URL finds no match and cannot report twice.
        downloadManager.unregisterDownloadListener(downloadObserver);

        dlBean = null;
        curState.downloadFileCompeleted(downloadInfo);
    }

    private void onDownloadFailed(String downloadInfo) {
        // 如果此次下载的正是观察者所要等待的那个下载链接，则取消下载监听
        if (dlBean == null || !downloadInfo.equals(dlBean.getUrl())) {
            DebugUtils.loges(TAG, "onDownloadFailed 参数错误");
            return;
        }
        // Same cleanup as completion, in the other order; both steps finish before the state is
        // told, so the order between them does not change the result.
        dlBean = null;
        downloadManager.unregisterDownloadListener(downloadObserver);
        curState.downloadFileFailed(downloadInfo);

    }

    /**
     * 处理信令接收
     */
    public void onReceiveMsg(String cmd, String msg) {
        // Messages are accepted only when the command and body are present, the factory can parse
        // them, and all three filters below pass.
        if (cmd == null || msg == null) {
            DebugUtils.loges(TAG, "onReceiveMsg cmd == null || msg == null");
            return;
        }
        BaseSyncDocMsg recvMsg = SyncDocMsgFactory.createMsg(cmd, msg);
        if (recvMsg == null) {
            DebugUtils.loges(TAG, "onReceiveMsg 解析消息失败:" + msg);
            return;
        }
        // 判断会议id是否一样
        if (ConferenceID.get() != Long.parseLong(recvMsg.getConferenceid())) {
            DebugUtils.loges(TAG, "onReceiveMsg 接收到错误的会议消息:" + recvMsg.getConferenceid());
            return;
        }
        // 判断是否是同一次会话
        if (linkParameter != null && !linkParameter.getSessionid().equals(recvMsg.getSessionid())) {
            DebugUtils.loges(TAG, "onReceiveMsg sessionid 不一致");
            return;
        }
        // 判断是否能收自己发的包
        if (recvMsg.getActor().equals(currentUid)) {
            DebugUtils.loges(TAG, "onReceiveMsg 接收到自己发送的包后丢弃");
            return;
        }
        // 根据收到的信令不同，调用本类不同的函数处理
        switch (recvMsg.getCmd()) {
            // 两个cmd相等
            case "CNF_SYNC_START":
                rcvStartSyncDocQeq(recvMsg);
                // 各方收到发起者发来的准备协同请求
                break;
            case "request":
                rcvStartSyncDocQeq(recvMsg);
                break;
            case "response":
                rcvStartSyncDocRsp(recvMsg);
                // 发起者收到接收者回的准备完成的消息后，再回复接收者准备阶段完成
                break;
            case "pdf_dl_progress_notify":
                rcvPdfProgressNtf(recvMsg);
                break;
            case "sync":
                rcvPageSyncQeq(recvMsg);
                // 发起者收到其他人发来的页码
                break;
            case "sync_response":
                rcvPageSyncRsp(recvMsg);
                // 参与者收到同步页码后，恢复页面
                break;
            case "sync_confirm":
                rcvQueryPageRsp(recvMsg);
                // 发起者收到参与者收到同步页码和页码后，恢复页面
                break;
            case "accepted":
                rcvAcceptSyncDocNtf(recvMsg);
                // 发起者收到其他人回答已经接受协同文档的消息
                break;

            case "ready":
                rcvReadySyncDocNtf(recvMsg);
                // 接收者收到发起者同意协同的消息
                break;
            // 两个cmd相等
            case "close":
                rcvCloseSyncDocQeq(recvMsg);
                // 各方收到由其他人发出的关闭同步协同的通知
                break;
            // 两个cmd相等
            case "CNF_SYNC_FINISH":
                rcvCloseSyncDocQeq(recvMsg);
                // 各方收到由其他人发出的关闭同步协同的通知
                break;
            case "close_confirm":
                rcvCloseSyncDocRsp(recvMsg);
                break;
            case "exit":
                rcvExitSyncDocNtf(recvMsg);
                // 各方收到某人离开的消息
                break;
            case "sync_query":
                rcvQueryPageQeq(recvMsg);
                // 参与者收到发起者查询信息的请求
                break;
            case "cnf_mb_call":
                // 发起者以外的成员收到呼叫通知
                rcvCnfMenberCallNtf(recvMsg);
                break;
            case "CNF_MB_ADDED":
                // 各方收到新人加入通知
                rcvCnfMenberAddedNtf(recvMsg);
                break;
            case "CNF_MB_DELETED":
                rcvCnfMenberDeletedNtf(recvMsg);
                break;
            // Both file-list notifications carry no payload to observers, so listeners must reload
            // the list rather than read data from the notification.
            case "addfiles_notify":
            case "delfiles_notify":
                notifyFilesModify(null);
                break;
            case "CNF_SYNC_CHANGE":
                // 各方收到发起者发送的更新文件信息
            	rcvChangeSyncDoc(recvMsg);
            	break;
            case "CNF_PDF_TRANSFER_FAILED":
                ecvCnfPdfTransferFailed(recvMsg);
                break;  
            default:
                DebugUtils.loges(TAG, "未能识别该条 ");
                break;
        }
        // Logged for every message that reaches the switch, including unrecognised ones.
        DebugUtils.loges(TAG, "处理该信令");
    }

    /**
     * 文件转码失败时提示发送者
     */
    private void ecvCnfPdfTransferFailed(BaseSyncDocMsg recvMsg) {
        // Messages the factory built as another type are ignored, as are failures reported for
        // files this user did not send.
        if (!(recvMsg instanceof PdfTranserfailed)) {
            return;
        }
        PdfTranserfailed pdfTranserfailed = (PdfTranserfailed) recvMsg;
        if (currentUid == null || !currentUid.equals(pdfTranserfailed.getSendactor())) {
            return;
        }
        // An error code of 200 produces no toast; any other code shows the resource string
        // formatted with the file name.
        if (pdfTranserfailed.getErrorcode() != 200) {
            try {
                // A NullPointerException from the resource lookup or formatting is logged and
                // swallowed, so no toast is shown.
                String info = context.getResources().getString(R.string.conf_file_trans_fail);
                info = String.format(info, pdfTranserfailed.getFilename());
                toast(info);
            } catch (NullPointerException e) {
                DebugUtils.loges(TAG, "ecvCnfPdfTransferFailed eelefewljfko");
            }
        }
    }

    /**
     * 获取当前uid
     * 
     */
    public String getCurrentUid() {
        return currentUid;
    }

    /**
     * Stored as decimal text so it can be compared directly with the actor strings of received
     * messages.
     */
    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid + "";
    }

    /**
     * 设置某用户状态
     */
    public void setUserStatus(String uid, LinkParameter.UserLinkStatus status) {
        // The link's status table changes only while a link parameter exists, but observers are
        // notified either way.
        Log.d(TAG, "setUserStatus uid:" + uid + "; status" + status);
        if (linkParameter != null) {
            linkParameter.setUserStatus(uid, status);
        }
        if (syncDocObserver != null) {
            syncDocObserver.UserStatusChange(uid, status, 0);
        }
    }

    /**
     * 获取某用户状态
     */
    public LinkParameter.UserLinkStatus getUserStatus(String uid) {
        // Reports DISCONNECT both when no link is set and when the uid is unknown to the link, so
        // callers never receive null.
        LinkParameter.UserLinkStatus userStatus;
        if (linkParameter == null) {
            userStatus = LinkParameter.UserLinkStatus.DISCONNECT;
        } else {
            userStatus = linkParameter.getUserStatus(uid);
            if (userStatus == null) {
                userStatus = LinkParameter.UserLinkStatus.DISCONNECT;
            }
        }
        return userStatus;
    }

    /**
     * 判断指定url对应的资源是否已经缓存到本地 如果没有则返回null
     * 如果已缓存则返回该实例在本地的路径
     * 
     * @param url
     *            该资源的url路径
     */
    public String getLocalFile(String url) {
        // Returns a path only when the manager has a record for the URL, its state is FINISHED and
        // the file still exists; the two reflection exceptions declared by getDownloadInfo are
        // logged and treated as not cached.
        try {
            IDownloadInfo downloadInfo = downloadManager.getDownloadInfo(context, BaseDownloadInfo.class, url);
            if (downloadInfo == null) {
                return null;
            }
            if (downloadInfo.getState() == State.FINISHED) {
                String filePath = downloadInfo.getFilePath();
                // A finished record whose file was deleted counts as not cached, so downloadFile
                // will fetch it again.
                File file = new File(filePath);
                if (file.exists()) {
                    return filePath;
                }
            }
        } catch (IllegalAccessException e) {
            DebugUtils.loges(TAG, e);
        } catch (InstantiationException e) {
            DebugUtils.loges(TAG, e);
        }
        return null;
    }

    /**
     * 获取链接参数
     * 
     * @return
     */
    public LinkParameter getLinkParameter() {
        return this.linkParameter;
    }

    /**
     * 设置链接参数
     * 
     * @param linkParameter
     */
    public void setLinkParameter(LinkParameter linkParameter) {
        this.linkParameter = linkParameter;
    }

    /**
     * 获取初始化协同观察者
     * 
     * @return
     */
    IInitSyncDocObserver getInitObserver() {
        // Package-private, so it is reachable only from classes in this package.
        return this.initObserver;
    }

    /**
     * 获取协同文档观察者
     * 
     * @return 协同文档观察者
     */
    public ISyncDocObserver getSyncDocObserver() {
        // The single SyncDocObservable is handed out as an ISyncDocObserver, so a caller invoking
        // it reaches every observer registered through addSyncDocObserver.
        return this.syncDocObserver;
    }

    /**
     * 添加协同文档观察者
     * 
     * @param syncDocObserver
     *            协同文档观察者
     */
    public void addSyncDocObserver(ISyncDocObserver syncDocObserver) {
        this.syncDocObserver.addObserver(syncDocObserver);
    }

    /**
     * 删除协同文档观察者
     * 
     * @param syncDocObserver
     *            协同文档观察者
     */
    public void removeSyncDocObserver(ISyncDocObserver syncDocObserver) {
        this.syncDocObserver.deleteObserver(syncDocObserver);
    }

    /**
     * 添加FilesModifyData观察者
     * 
     */
    public void addFilesModifyObserver(Observer observer) {
        this.filesModifyObservable.addObserver(observer);
    }

    /**
     * 删除FilesModifyData观察者
     * 
     */
    public void deleteFilesModifyObserver(Observer observer) {
        this.filesModifyObservable.deleteObserver(observer);
    }

    /**
     * 通知FilesModifyData观察者
     * 
     */
    public void notifyFilesModify(FilesModifyData data) {
        // Passing null is allowed; onReceiveMsg does so for both file-list commands.
        this.filesModifyObservable.notifyObservers(data);
    }

    /**
     * 会议成员列表返回结果，通知用户权限修改了
     * 
     */
    public void addMemberPermissionObserver(Observer observer) {
        this.confMemCheckObservable.addObserver(observer);
    }

    /**
     * 删除会议权限列表观察者
     * 
     */
    public void deleteMemberPermissionObserver(Observer observer) {
        this.confMemCheckObservable.deleteObserver(observer);
    }

    /**
     * 通知会议成员权限列表
     * 
     */
    public void notifyMemberPermissionObserver(MemberCheckResult data) {
        this.confMemCheckObservable.notifyObservers(data);
    }

    /**
     * Most forwarding methods below are synchronized on this object like this one, so a state
     * switch cannot interleave with them.
     */
    public synchronized void changeLinkState(LinkStatus status) {
        switch (status) {
            case CONNECTED:
                curState = connected;
                break;
            case CONNECTING:
                curState = connecting;
                break;
            case DISCONNECT:
                curState = disconnect;
                break;
            default:
                Log.e(TAG, "changeLinkState error status");
                break;
        }
    }

    /**
     * 收到自己的准备协同请求
     */
    public synchronized void rcvStartSyncDocQeq(BaseSyncDocMsg recvMsg) {
        // Every rcv and send method below only forwards to curState, so what a message does
        // depends entirely on the state current at that moment.
        curState.rcvStartSyncDocQeq(recvMsg);
    }

    /**
     * 准备协同请求的统一回复
     */
    public synchronized void rcvStartSyncDocRsp(BaseSyncDocMsg recvMsg) {
        curState.rcvStartSyncDocRsp(recvMsg);
    }

    /**
     * 文件改变
     */
    public synchronized void rcvChangeSyncDoc(BaseSyncDocMsg recvMsg) {
    	curState.rcvChangeSyncDoc(recvMsg);
    }
    
    /**
     * 收到自己的接受协同文档消息
     */
    public synchronized void rcvAcceptSyncDocNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvAcceptSyncDocNtf(recvMsg);
    }

    /**
     * 收到自己的准备协同消息后，被同意
     */
    public synchronized void rcvReadySyncDocNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvReadySyncDocNtf(recvMsg);
    }

    /**
     * 下载进度通知
     */
    public synchronized void rcvPdfProgressNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvPdfProgressNtf(recvMsg);
    }

    /**
     * 收到自己的关闭同步协同通知
     */
    public synchronized void rcvCloseSyncDocQeq(BaseSyncDocMsg recvMsg) {
        curState.rcvCloseSyncDocQeq(recvMsg);
    }

    /**
     * 关闭协同的回复
     */
    public synchronized void rcvCloseSyncDocRsp(BaseSyncDocMsg recvMsg) {
        curState.rcvCloseSyncDocRsp(recvMsg);
    }

    /**
     * 收到自己的离开协同通知
     */
    public synchronized void rcvExitSyncDocNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvExitSyncDocNtf(recvMsg);
    }

    /**
     * 收到自己的通知对方同步页码
     */
    public synchronized void rcvPageSyncQeq(BaseSyncDocMsg recvMsg) {
        curState.rcvPageSyncQeq(recvMsg);
    }

    /**
     * 通知对方同步页码后的回复
     */
    public synchronized void rcvPageSyncRsp(BaseSyncDocMsg recvMsg) {
        curState.rcvPageSyncRsp(recvMsg);
    }

    /**
     * 收到自己的页码查询请求
     */
    public synchronized void rcvQueryPageQeq(BaseSyncDocMsg recvMsg) {
        curState.rcvQueryPageQeq(recvMsg);
    }

    /**
     * 页码查询请求的回复
     */
    public synchronized void rcvQueryPageRsp(BaseSyncDocMsg recvMsg) {
        curState.rcvQueryPageRsp(recvMsg);
    }

    /**
     * 呼叫的通知
     */
    public void rcvCnfMenberCallNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvCnfMenberCallNtf(recvMsg);
    }
    
    /**
     * 收到自己的新人加入通知
     */
    public synchronized void rcvCnfMenberAddedNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvCnfMenberAddedNtf(recvMsg);
    }

    /**
     * 收到自己的新人离开通知
     */
    public void rcvCnfMenberDeletedNtf(BaseSyncDocMsg recvMsg) {
        curState.rcvCnfMenberDeletedNtf(recvMsg);
    }

    // //////////////////////////子类操作/////////////////////////////////////
    /**
     * 同意加入协同
     */
    public void joinSyncDoc(StartSyncDocReq startSyncDocReq) {
        // Accepting an invitation goes through the current state like every other request.
        curState.joinSyncDoc(startSyncDocReq);
    }

    /**
     * 发起协同(context)
     */
    public synchronized void sendStartSyncDocQeq(StartSyncDocReq startSyncDocReq) {
        // Logs the concrete state class so it is visible which state handled the start request.
        DebugUtils.logd(TAG, "sendStartSyncDocQeq : " + curState.getClass().getName());
        curState.sendStartSyncDocQeq(startSyncDocReq);
    }

    /**
     * 接收者回复
     */
    public synchronized void sendAcceptSyncDocNtf(String filename, String dentryId, String md5, String sid) {
        curState.sendAcceptSyncDocNtf(filename, dentryId, md5, sid);
    }

    /**
     * 发起者关闭协同
     */
    public synchronized void sendCloseSyncDocQeq() {
        curState.sendCloseSyncDocQeq();
    }

    /**
     * 退出协同
     */
    public synchronized void sendExitSyncDocNtf() {
        curState.sendExitSyncDocNtf();
    }

    // 同步页码的请求
    public synchronized void sendPageSyncQeq(long page, String dentryid) {
        curState.sendPageSyncQeq(page, dentryid);

    }

    /**
     * 页码查询请求
     */
    public synchronized void sendQueryPageQeq() {
        curState.sendQueryPageQeq();
    }

    /**
     * 发呼叫请求
     */
    public void sendCnfMenberCallNtf(String src, String dst, String type) {
        curState.sendCnfMenberCallNtf(src, dst, type);
    }

	/**
	 * 更新文件
	 */
	public synchronized void sendCnfSyncChange(String filename, String dentryId, String md5) {
		curState.sendCnfSyncChange(filename, dentryId, md5);

	}

    /**
     * 发送消息
     * 
     * @param msg
     */
    public void sendMsg(BaseSyncDocMsg msg) {
        if (msg != null) {
            // Serialises the message with Gson and sends it to the conversation and group stored
            // in linkParameter, so setLinkParameter must have been called before this is used;
            // nothing is sent without an init observer.
            String strMsg = (new Gson()).toJson(msg);
            if (strMsg != null) {
                DebugUtils.loges(TAG, "sendMsg msg:" + strMsg);
                if (initObserver != null) {
                    initObserver.sendIMMsg(linkParameter.getConversationId(), linkParameter.getGid(), strMsg);
                }
            }
        }
    }

    /**
     * 发送消息
     * 
     * @param msg
     * @param gid
     */
    public void sendMsg(BaseSyncDocMsg msg, String gid) {
        if (msg != null) {
            // This variant takes the conversation id from the message itself and the group id from
            // the caller, so it does not read linkParameter.
            String strMsg = (new Gson()).toJson(msg);
            if (strMsg != null) {
                DebugUtils.loges(TAG, "sendMsg msg:" + strMsg);
                if (initObserver != null) {
                    initObserver.sendIMMsg(msg.getConvid(), gid, strMsg);
                }
            }
        }
    }

    public void toast(final String text) {
        // Posts to the main looper, so it can be called from any thread, including the download
        // and message-receiving callbacks.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                RemindUtils.instance.showMessage(context, text);
            }
        });
    }
    public void toast(final int textId) {
        // Same main-thread posting as above, but with a string resource id that RemindUtils
        // resolves.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                RemindUtils.instance.showMessage(context, textId);
            }
        });
    }

    /**
     * Each value selects one of the three state objects in changeLinkState.
     */
    public enum LinkStatus {
        DISCONNECT, CONNECTING, CONNECTED;
    }

    public enum SyncDocRole {
        NONE, ORIGINATOR, // 发起者
        PARTER;// 普通用户
    }

    /**
     * Drops the link parameters and returns to disconnected, but keeps the uid, observers and any
     * running download.
     */
    private void clear() {
        setLinkParameter(null);
        changeLinkState(LinkStatus.DISCONNECT);
    }

    /**
     * A null id stores 0 without touching the link, so messages carrying 0 then pass the
     * conference filter. A numeric id such as "12345" stores 12345 and then calls clear, even if
     * it equals the current id. Non-numeric text is logged and leaves both the id and the link
     * unchanged.
     */
    public void setConferenceID(String conferenceID) {
        try {
            if (conferenceID == null) {
                ConferenceID.set(0);
            } else {
                ConferenceID.set(Long.parseLong(conferenceID));
                clear();
            }
        } catch (NumberFormatException e) {
            DebugUtils.loges(TAG, "setConferenceID function conferenceID is not a number");
        }
    }

    /**
     * Full reset: the user id, the tracked download and its listener, the link and every observer
     * on all four observables are dropped. Callers must register observers and set the uid again
     * afterwards. The conference id is kept.
     */
    public void clearLinkInfo() {
        currentUid = null;
        downloadManager.unregisterDownloadListener(downloadObserver);
        dlBean = null;
        setLinkParameter(null);
        changeLinkState(LinkStatus.DISCONNECT);
        confMemberObservable.deleteObservers();
        filesModifyObservable.deleteObservers();
        syncDocObserver.deleteObservers();
        confMemCheckObservable.deleteObservers();

    }

    /**
     * Returns the context given to the constructor, also used for downloads and toasts.
     */
    public Context getContext() {
        return context;
    }
}
