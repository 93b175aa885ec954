/*
 * Drives the upload and download display of one file chat bubble. setData binds a message and
 * file, builds the full download URL, reads the upload task id and registers a global download
 * listener, so it must run before showLayout, download or getDownloadInfo. showLayout picks upload
 * or download views from the message status: upload state comes from a cached transmit task
 * observable, and download state comes from the download manager, looked up by URL with a fallback
 * to the URL stored in the message extras. Downloads first resolve a session id and then hand off
 * to callback objects built around this manager, and the failed-icon click goes to a send or
 * receive strategy. Download-side subscriptions share one CompositeSubscription, while the upload
 * subscription is held separately; destroy releases both and the listener.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBaseFileHelperStragedy;
import com.nd.module_im.viewInterface.chat.callback.DownloadCallback;
import com.nd.module_im.viewInterface.chat.callback.ProgressCallback;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.io.File;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息项文件管理器
 */

public class BaseItemFileManager implements IBaseItemFileManager {

    private final static String TAG = "BaseItemFileManager";
    /**
     * Message extra key whose value getDownloadInfo uses as a second lookup URL when the current
     * URL has no valid download record.
     */
    public final static String KEY_URL = "BaseItemFileManager_downloadUrl";
    /**
     * Message extra key read only for RECEIVED messages: the value "notExist", in any letter case,
     * switches to the download layout, and any other value or no value shows the success layout.
     */
    public final static String KEY_FILE_STATUS = "BaseItemFileManager_FILE_STATUS";

    Context mContext;
    ISDPMessage mMessage;
    private ISDPFile mISDPFile;
    private ProgressCallback mUploadDisplay;
    private DownloadCallback mDownloadDisplay;

    /**
     * Full download URL, or null when the file has no URL. Listener events are matched against it,
     * and pauseDownload pauses by it.
     */
    String mDownloadUrl;
    /**
     * Upload task id taken from the message extra "taskId_upload"; when it is empty, no transmit
     * task is queried.
     */
    private String mUploadTaskId;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Chosen once in the constructor and given the message on every setData call; failed-icon
     * clicks are forwarded to it.
     */
    private IBaseFileHelperStragedy mStragedy;
    /**
     * Kept outside mCompositeSubscription so showUploadLayout can replace it without cancelling
     * pending download work.
     */
    private Subscription mUploadInfoSubs;

    public BaseItemFileManager(Context context, DownloadCallback downloadDisplay, ProgressCallback uploadDisplay, boolean isSendItem) {

        mContext = ParamUtils.checkNotNull(context, "Context == null");
        mDownloadDisplay = ParamUtils.checkNotNull(downloadDisplay, "IDownloadDisplay ==  null");
        mUploadDisplay = ParamUtils.checkNotNull(uploadDisplay, "IUploadDisplay ==  null");

        // Send bubbles get a strategy built from the context; receive bubbles get one built from
        // this manager, so that strategy can call back into it.
        if (isSendItem) {
            // 发送气泡
            mStragedy = new BaseFileHelpSendStragedy(mContext);
        } else {
            // 接收气泡
            mStragedy = new BaseFileHelpReceiveStragedy(BaseItemFileManager.this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置数据
     *
     * @param message 对应消息
     * @param file    对应文件
     */
    @Override
    public void setData(ISDPMessage message, ISDPFile file) {
        mMessage = ParamUtils.checkNotNull(message, "ISDPMessage == null");
        mISDPFile = ParamUtils.checkNotNull(file, "ISDPFile == null");
        // Must follow the mISDPFile assignment, because initDownloadUrl reads that field.
        mDownloadUrl = initDownloadUrl();

        mUploadTaskId = mMessage.getExtraValue("taskId_upload");
        // Each setData call also registers mOnDownloadListener below, and destroy removes it.
        mStragedy.setMessage(mMessage);

        // 监听下载UI显示
        DownloadManager.INSTANCE.registerDownloadListener(mContext, mOnDownloadListener);
    }

    /**
     * 获取对应文件完整的下载地址
     */
    private String initDownloadUrl() {
        // An empty or missing file URL yields null; otherwise the URL is expanded by
        // getFullImageUrl with the literal second argument 0.
        if (mISDPFile != null && !TextUtils.isEmpty(mISDPFile.getUrl())) {
            return IMStringUtils.getFullImageUrl(mISDPFile.getUrl(), 0);
        }

        return null;
    }

    @Override
    public void doOnFailedIconClicked() {
        mStragedy.failedIconClick();
    }


    @Override
    public void showLayout() {
        showLayoutByMessageState(mMessage);
    }

    @DebugLog
    private void showLayoutByMessageState(ISDPMessage message) {
        // The status alone picks the view. For example, RECEIVED with the extra "NOTEXIST" goes to
        // the download layout, SEND_SUCCESS from another user also downloads, and SEND_SUCCESS
        // from self shows success with a null path.
        MessageStatus status = message.getStatus();

        String st;
        switch (status) {
            case RECEIVED:
                st = message.getExtraValue(KEY_FILE_STATUS);
                if (!TextUtils.isEmpty(st) && st.equalsIgnoreCase("notExist")) {
                    showDownloadLayout();
                } else {
                    showUploadSuccessLayout(null);
                }
                break;

            case SEND_FAIL:
                showUploadFailLayout(null);
                break;

            case SEND_FORBIDDEN:
                showUploadFailLayout(null);
                break;

            case SEND_SENDING:
                showUploadLayout();
                break;

            case SEND_SUCCESS:
                // Reads mMessage rather than the parameter; showLayout passes mMessage, so both
                // are the same object.
                if (mMessage.isFromSelf()) {
                    showUploadSuccessLayout(null);
                } else {
                    showDownloadLayout();
                }
                break;

            default:
                // Any status not listed here aborts with an exception instead of leaving the view
                // unchanged.
                throw new IllegalStateException("illegal message status");
        }
    }

    @DebugLog
    private void showUploadingLayout(long progress, long total) {
        mUploadDisplay.onProgress(progress, total);
    }

    @DebugLog
    final void showUploadFailLayout(Throwable error) {
        // A null error is passed through, and a toast appears only when the resolved text is
        // non-empty; onComplete always runs, with or without a toast.
        String errorMsg = ExceptionUtils.getDisplayMessage(mContext, error);
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
        }

        mUploadDisplay.onComplete();
    }

    @DebugLog
    private void showUploadSuccessLayout(String filepath) {
        mUploadDisplay.onMessage(filepath);
    }

    @DebugLog
    private void showUploadLayout() {
        // With no task id there is nothing to observe, so a fixed 0-of-1 progress is shown.
        if (TextUtils.isEmpty(mUploadTaskId)) {
            showUploadingLayout(0, 1);
        } else {
            // Drops any earlier task subscription so that repeated showLayout calls do not stack
            // listeners on the same task.
            if (mUploadInfoSubs != null) {
                mUploadInfoSubs.unsubscribe();
            }

            IAsyncTask<ITransmitTaskInfo> asyncTask = TransmitManager.queryBuilder()
                    .byTaskId(mUploadTaskId)
                    .queryCachedTask();

            // When no cached task exists for the id, the display is left as it is.
            if (asyncTask != null) {
                initSub(asyncTask.getBean().asObservable());
            }
        }
    }

    private void initSub(Observable<ITransmitTaskInfo> asyncTask) {
        // The stored subscription feeds every task-info emission, error and completion to callback
        // objects holding this manager.
        mUploadInfoSubs = asyncTask.compose(RxJavaUtils.applyDefaultSchedulers())

                .subscribe(
                        new BaseItemFileManagerUploadInfoAction(this),
                        new BaseItemFileManagerUploadInfoErrorAction(this),
                        new BaseItemFileManagerUploadInfoCompletedAction(this));
    }

    private Observable<ITransmitTaskInfo> getUploadTaskInfo(String taskId) {
        // An empty id emits a single null item instead of querying, so subscribers must handle
        // null.
        if (TextUtils.isEmpty(taskId)) {
            return Observable.just(null);
        } else {
            return TransmitManager.queryBuilder()
                    .byTaskId(taskId)
                    .queryLocalInfo();
        }
    }

    @DebugLog
    final void showUploadLayoutByTransmitInfo(IUploadTaskInfo info) {
        // A missing task record is shown as a failure with no error message, so no toast appears.
        if (info == null) {
            showUploadFailLayout(null);
            return;
        }

        TransmitStatus transmitStatus = info.getTransmitStatus();
        switch (transmitStatus) {
            case SUCCESS:
                // The transfer can finish before the message reaches SEND_SUCCESS; until then the
                // final progress, such as 100 of 100, stays shown instead of the success view.
                if (MessageStatus.SEND_SUCCESS == mMessage.getStatus()) {
                    showUploadSuccessLayout(info.getLocalPath());
                } else {
                    showUploadingLayout(info.getProgress(), info.getTotal());
                }
                break;

            case FAIL:
                showUploadFailLayout(info.getError());
                break;

            case PAUSE:
            // Paused and waiting uploads both keep the progress view with their stored counts.
            case WAIT:
                showUploadingLayout(info.getProgress(), info.getTotal());

                break;

            // Every other transmit status, including ones added later, is treated as a failure.
            default:
                showUploadFailLayout(info.getError());
                break;
        }


    }

    @DebugLog
    private void showDownloadLayout() {
        // Resolves the stored download record off the calling path; the result is handled by the
        // action objects, which receive this manager.
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(
                        new BaseItemFileManagerDownloadLayoutAction(this),
                        new BaseItemFileManagerDownloadLayoutErrorAction(this)
                )
        );
    }

    @DebugLog
    final void showLayoutByDownloadState(IDownloadInfo info) {
        // The callers pass the second item of getDownloadInfo's pair, which is null whenever the
        // record was invalid, so this guard matters.
        ParamUtils.checkNotNull(info, "info == null.");

        State downloadState = info.getState();

        switch (downloadState) {
            // A finished record is trusted only if its file is still on disk; a deleted file falls
            // back to the prepare view so the user can download again.
            case FINISHED:
                // 文件存在的展示成功界面
                File downloadFile = FileUtils.getFileByPath(info.getFilePath());
                if (FileUtils.isFileExist(downloadFile)) {
                    showDownloadSuccessLayout(downloadFile);
                } else {
                    // 文件不存在就准备下载
                    showDownloadPrepareLayout();
                }
                break;

            case ERROR:
                showDownloadFailedLayout();
                break;

            case PAUSING:
                showDownloadPauseLayoutSync(info);
                break;

            case DOWNLOADING:
                // Stored records carry no speed, so 0 is passed; live speed arrives only through
                // onProgressWithSpeed.
                showDownloadingLayout(info.getCurrentSize(), info.getTotalSize(), 0);

                break;

            case WAITING:
                showDownloadPrepareLayout();

                break;

            // Cancelled and unknown states leave the current display untouched.
            case CANCEL:
            default:
                // nothing to do.
                break;

        }
    }

    @DebugLog
    final void showDownloadPauseLayoutAsync() {
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.applyDefaultSchedulers())

                .subscribe(
                        new BaseItemFileManagerPauseLayoutAction(this),
                        new BaseItemFileManagerPauseLayoutErrorAction(this)
                )
        );
    }

    @DebugLog
    final void showDownloadSuccessLayoutAsync() {
        // Re-reads the downloaded file asynchronously after completion; errors are only printed,
        // so the view stays as it was.
        mCompositeSubscription.add(getDownloadedFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(
                        new BaseItemFileManagerSuccessLayoutAction(this),
                        throwable -> {
                            throwable.printStackTrace();
                        }
                )
        );
    }

    @DebugLog
    final void showDownloadPauseLayoutSync(IDownloadInfo downloadInfo) {
        mDownloadDisplay.onDownloadInfo(downloadInfo);
    }

    @DebugLog
    final void showDownloadFailedLayout() {
        mDownloadDisplay.onDownloadFailed();
    }

    @DebugLog
    final void showDownloadingLayout(long current, long total, long speed) {
        mDownloadDisplay.onProgress(current, total, speed);
    }

    @DebugLog
    final void showDownloadPrepareLayout() {
        mDownloadDisplay.onDownloadSuccess();
    }

    @DebugLog
    final void showDownloadSuccessLayout(File file) {
        mDownloadDisplay.onFileReady(file);
    }

    @Override
    public void download(final boolean enableCommercialCharge) {

        // 先检测是否是网络错误
        if (!enableCommercialCharge || NetWorkUtils.isNetworkAvaiable(mContext)) {
            mCompositeSubscription.add(getDownloadInfo()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(
                            downloadInfoPair -> {
                                // A valid record resumes into its existing file path with its
                                // stored md5. In both branches startDownload is called with the
                                // charge prompt disabled.
                                if (downloadInfoPair.first) {
                                    File localFile = FileUtils.getFileByPath(downloadInfoPair.second.getFilePath());
                                    startDownload(localFile, mDownloadUrl, downloadInfoPair.second.getMd5(), false);
                                } else {
                                    // 从服务端下载
                                    downloadBySDPFile();
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                            }
                    )
            );
        } else {
            mCompositeSubscription.add(getDownloadedFile()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(
                            filePair -> {
                                if (filePair.first) {
                                    downloadBySDPFile();
                                } else {
                                    // 提示网络异常
                                    ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                            }
                    )
            );
        }
    }

    // 检查下载文件信息是否有效
    final boolean isDownloadInfoValid(IDownloadInfo info) {
        // A record counts as valid only when it is non-null, has a state and has a non-empty file
        // path; a record missing any one of these is treated as absent.
        return info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath());
    }

    @Override
    public void pauseDownload() {
        // Pausing uses only the current URL, so a download recorded under the fallback URL from
        // the message extras is not matched.
        DownloadManager.INSTANCE.pause(mContext, mDownloadUrl);
    }

    final void downloadBySDPFile() {
        try {
            // getTransmitFile may throw IMException, which is caught and printed; a null file only
            // logs a warning and starts nothing.
            File localFile = mISDPFile.getTransmitFile();
            if (localFile == null) {
                Log.w(TAG, "mISDPFile.getTransmitFile() return null");
            } else {
                startDownload(localFile, mDownloadUrl, mISDPFile.getMd5(), false);
            }
        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        // clear() unsubscribes everything but keeps the composite usable, so a later setData and
        // showLayout can add new work to it.
        mCompositeSubscription.clear();
        if (mUploadInfoSubs != null) {
            mUploadInfoSubs.unsubscribe();
        }
    }

    /**
     * 获取下载文件信息
     *
     * @return .first 下载信息是否有效 .second是文件信息
     */
    @Override
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo() {

        // Two-step lookup. If the record for the current URL is invalid, the URL saved under
        // KEY_URL is tried, unless it equals the current one (ignoring case), in which case
        // (false, null) is emitted. The final map turns any invalid result into (false, null), so
        // a true first item always comes with a usable record.
        return DownloadManager.INSTANCE.getDownloadInfoObs(mContext, BaseDownloadInfo.class, mDownloadUrl)
                .flatMap(pair -> {
                    Observable<Pair<Boolean, IDownloadInfo>> observable;

                    if (pair.first && isDownloadInfoValid(pair.second)) {
                        observable = Observable.just(pair);
                    } else {
                        // 按消息中记录的下载地址查询
                        String oldUrl = mMessage.getExtraValue(KEY_URL);
                        if (mDownloadUrl.equalsIgnoreCase(oldUrl)) {
                            observable = Observable.just(Pair.create(false, (IDownloadInfo) null));
                        } else {
                            observable = DownloadManager.INSTANCE.getDownloadInfoObs(mContext, BaseDownloadInfo.class, oldUrl);
                        }
                    }

                    return observable;
                })
                .map(pair -> {
                    if (pair.first && isDownloadInfoValid(pair.second)) {
                        return pair;
                    } else {
                        return Pair.create(false, null);
                    }
                });

    }

    /**
     * Global listener shared by all downloads; every callback filters by URL, so each bubble
     * reacts only to its own file.
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadListenerEx() {

        @DebugLog
        @Override
        public void onProgressWithSpeed(String url, long current, long total, long speed) {
            if (isTargetDownloadUrl(url)) {
                showDownloadingLayout(current, total, speed);
            }
        }

        // Left empty because progress, together with speed, is handled by onProgressWithSpeed.
        @Override
        public void onProgress(String url, long current, long total) {
            // nothing.
        }

        @DebugLog
        @Override
        public void onPause(String url) {
            if (isTargetDownloadUrl(url)) {
                showDownloadPauseLayoutAsync();
            }
        }

        @DebugLog
        @Override
        public void onCancel(String save) {
            if (isTargetDownloadUrl(save)) {
                showDownloadPrepareLayout();
            }
        }

        @DebugLog
        @Override
        public void onError(String url, int errorCode) {
            if (isTargetDownloadUrl(url)) {
                // On HTTP 403 a new session is fetched at most once per 60 000 ms. For example,
                // 403 errors at t and t+30 s retry only at t, because mLastRefreshSessionTime
                // starts at 0 and the first 403 always passes. The failed view is shown either
                // way.
                if (errorCode == 403 && System.currentTimeMillis() - mLastRefreshSessionTime > 60 * 1000) {
                    mLastRefreshSessionTime = System.currentTimeMillis();
                    startDownloadWithNewSession();
                }
                showDownloadFailedLayout();
            }
        }

        @DebugLog
        @Override
        public void onComplete(String save) {
            if (isTargetDownloadUrl(save)) {
                showDownloadSuccessLayoutAsync();
            }
        }

        // Belongs to this listener instance, so the one-minute throttle applies per manager, not
        // across bubbles.
        private long mLastRefreshSessionTime = 0;
    };

    final boolean isTargetDownloadUrl(String url) {
        // Exact, case-sensitive match; a null or empty URL never matches, so events are ignored
        // while mDownloadUrl is null.
        return !TextUtils.isEmpty(url) && url.equals(mDownloadUrl);
    }

    final void startDownloadWithNewSession() {
        // The restart happens in the doOnNext action, so the subscriber's success callback has
        // nothing left to do and only errors are handled.
        mCompositeSubscription.add(
                getDownloadInfo()
                        .doOnNext(new BaseItemFileManagerRestartDownloadAction(this))
                        .compose(RxJavaUtils.applyDefaultSchedulers())
                        .subscribe(
                                v -> {

                                },
                                new BaseItemFileManagerRestartDownloadErrorAction(this)
                        )
        );
    }

    /**
     * @param file                   保存文件
     * @param url                    URL
     * @param md5                    md5
     * @param enableCommercialCharge 是否开启流量收费提示
     */
    final void startDownload(File file, final String url, String md5, boolean enableCommercialCharge) {
        // Order matters: the session id is produced first, then the URL is passed to the save
        // action, and only then does the start action receive the file, URL and md5.
        mCompositeSubscription.add(
                Observable.create(new BaseItemFileManagerSessionIdOnSubscribe(this, enableCommercialCharge))
                        .doOnNext(new BaseItemFileManagerSaveDownloadUrlAction(this, url))
                        .compose(RxJavaUtils.applyDefaultSchedulers())

                        .subscribe(
                                new BaseItemFileManagerStartDownloadAction(this, enableCommercialCharge, file, url, md5),
                                new BaseItemFileManagerStartDownloadErrorAction(this))
        );
    }

    final String getSessionId(boolean isFromDownload) {
        // The session is looked up by the conversation, by whether it is for a download, and by
        // the message content type.
        ISession temSession = SessionProvider.instance.getSessionByConversationId(
                mMessage.getConversationId(),
                isFromDownload,
                ContentType.getTypeByString(mMessage.getContentType()));
        // With no session found, an empty string is returned instead of null.
        return temSession != null ? temSession.getSession() : "";
    }

    @Override
    public IGetVideoCache getVideoCache() {
        // A new cache object bound to this manager is made on every call.
        return new BaseItemFileManagerVideoCache(this);
    }

    @Override
    public Observable<Pair<Boolean, File>> getDiskFile() {
        //本地文件是否存在
        File localFile = FileUtils.getFileByPath(mISDPFile.getLocalPath());

        if (FileUtils.isFileExist(localFile)) {
            return Observable.just(Pair.create(true, localFile));
        } else {
            return getDownloadedFile();
        }
    }

    private Observable<Pair<Boolean, File>> getDownloadedFile() {
        // Builds on getDownloadInfo, so it inherits the fallback-URL lookup and the (false, null)
        // handling of invalid records.
        return getDownloadInfo()
                .flatMap(new BaseItemFileManagerDownloadedFileFunc(this));

    }
}
