/*
 * Runs update downloads as a started Service. When a start carries version info, it either fetches
 * the patch, merges it on a worker thread and falls back to the full APK if the merge yields
 * nothing, or fetches the full APK directly. Every download registers in DownloadEntityMgr to skip
 * duplicates and increments a running-task count. On success or failure the task is ended through
 * taskFinished, which stops the service once the count reaches zero. Results reach the AppUpdate
 * listener through notifySuccess and notifyFail.
 */
package com.nd.android.common.update.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;

/**
 * <b>说明：</b>后台下载新版本：有增量包时先下载增量包并合并，合并不成时下载全量包；全量包校验通过后
 * 交给 {@link AppUpdate} 的更新监听（默认为安装）。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    public static final String EXTRA_IS_BACKGROUND_DOWNLOAD = ".IS_BACKGROUND_DOWNLOAD";

    /**
     * Incremented in download() and decremented in taskFinished(); the service stops itself when
     * it drops to zero or below.
     */
    private int mRunningTasks;

    public DownloadService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and an intent without the version-info extra both give null here.
        IVersionInfo info = intent == null ? null : (IVersionInfo) intent.getSerializableExtra(DownloadActivity.EXTRA_VERSION_INFO);
        if (info == null) {
            // started only to keep the process alive while the dialog is shown
            return START_NOT_STICKY;
        }
        // Must run before any downFile call; it is checked on each start so that the first command
        // initializes the shared DataTransfer.
        ensureDataTransfer();
        String patchUrl = info.getPatchDownloadUrl();
        // A non-empty patch URL tries the patch first; downloadPatch falls back to downloadApk
        // itself when the merge fails.
        if (!TextUtils.isEmpty(patchUrl)) {
            downloadPatch(info);
        } else {
            downloadApk(info);
        }
        return START_NOT_STICKY;
    }

    /**
     * Locking on the DataTransfer class keeps two threads from both finding it uninitialized and
     * calling init twice.
     */
    private void ensureDataTransfer() {
        synchronized (DataTransfer.class) {
            if (!DataTransfer.getInstance().isInited()) {
                DataTransfer.getInstance().init(new DataTransferConfiguration.Builder(getApplicationContext())
                        .fileDownloader(new BaseFileDownLoader(getApplicationContext()))
                        .handler(new Handler(Looper.getMainLooper()))
                        .build());
            }
        }
    }

    private void downloadPatch(final IVersionInfo info) {
        final String url = info.getPatchDownloadUrl();
        final String patchPath = ToolsUtil.getLocalPatchFromVersion(getApplicationContext(), info);
        // Returns without counting a task if this patch is already downloading or being merged, so
        // the task already running decides when the service stops.
        if (DownloadEntityMgr.instance().isDownloading(url, patchPath) || DownloadEntityMgr.instance().isPatching(url, patchPath)) {
            return;
        }
        download(url, patchPath, new Runnable() {
            @Override
            public void run() {
                // Merging is marked before leaving the main thread, so a repeated start for the
                // same patch is rejected by the check above until the merge ends.
                DownloadEntityMgr.instance().setPatching(url, patchPath, true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The merge runs off the main thread; a null path is treated as failure.
                        final String apkPath = ToolsUtil.patch(getApplicationContext(), info);
                        DownloadEntityMgr.instance().setPatching(url, patchPath, false);
                        // Result handling returns to the main thread, where notification, fallback
                        // and the task count are handled.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (apkPath != null) {
                                    notifySuccess(apkPath);
                                } else {
                                    Logger.w(TAG, "patch failed, download the full package");
                                    // The fallback starts a new counted task before taskFinished
                                    // below ends the patch task. The count goes from 1 to 2 and
                                    // then back to 1, so the service does not stop in between.
                                    downloadApk(info);
                                }
                                taskFinished();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void downloadApk(final IVersionInfo info) {
        final String url = info.getDownloadUrl();
        // Without a full-package URL, failure is reported at once and no task is counted.
        if (TextUtils.isEmpty(url)) {
            notifyFail(IAppUpdateListener.NO_DOWNLOAD_URL, "no download url");
            return;
        }
        final String apkPath = ToolsUtil.getLocalPathFromVersion(getApplicationContext(), info);
        // A file already on disk that isFileExist accepts for this version is handed over without
        // downloading.
        if (ToolsUtil.isFileExist(apkPath, info)) {
            notifySuccess(apkPath);
            return;
        }
        // For a duplicate of a running download this returns silently and leaves the report to
        // that download.
        if (DownloadEntityMgr.instance().isDownloading(url, apkPath)) {
            return;
        }
        download(url, apkPath, new Runnable() {
            @Override
            public void run() {
                // The downloaded file is checked again against the version info; a mismatch is
                // reported as FILE_ERROR.
                if (ToolsUtil.isFileExist(apkPath, info)) {
                    notifySuccess(apkPath);
                } else {
                    notifyFail(IAppUpdateListener.FILE_ERROR, "downloaded file does not match the version info");
                }
                taskFinished();
            }
        });
    }

    /**
     * @param onDone 下载成功后在主线程执行，负责调用 taskFinished
     */
    private void download(final String url, final String localPath, final Runnable onDone) {
        // Registers and counts the task before starting, because every failure path below undoes
        // both.
        DownloadEntityMgr.instance().setDownloading(url, localPath, true);
        mRunningTasks++;
        DataProcessOptions options = new DataProcessOptions.Builder()
                .fileDownloader(new BaseFileDownLoader(getApplicationContext()))
                .dataProcessor(new DefaultDataProcessorForDownFile())
                .build();
        try {
            // Each outcome clears the downloading flag. It then either runs onDone, which calls
            // taskFinished, or reports failure and calls taskFinished itself, so each counted task
            // finishes once.
            DataTransfer.getInstance().downFile(url, localPath, new IDataProcessListener() {
                @Override
                public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                }

                @Override
                public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
                }

                @Override
                public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                    DownloadEntityMgr.instance().setDownloading(url, localPath, false);
                    // Records the completion time on AppUpdate before the result is handled.
                    AppUpdate.instance().setLastDownFileTime(System.currentTimeMillis());
                    onDone.run();
                }

                @Override
                public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                    DownloadEntityMgr.instance().setDownloading(url, localPath, false);
                    // A null exception gives an empty reason.
                    notifyFail(IAppUpdateListener.DOWNLOAD_MANAGER_ERROR, e == null ? "" : e.getMessage());
                    taskFinished();
                }
            }, options);
        } catch (RuntimeException e) {
            // A RuntimeException thrown directly by downFile undoes the registration and the
            // count, and is reported with the NETWORK_NOT_CONNECTED status.
            DownloadEntityMgr.instance().setDownloading(url, localPath, false);
            notifyFail(IAppUpdateListener.NETWORK_NOT_CONNECTED, e.getMessage());
            taskFinished();
        }
    }

    private void taskFinished() {
        mRunningTasks--;
        // With two downloads running, the count goes 2, 1, 0, and only the last finish calls
        // stopSelf.
        if (mRunningTasks <= 0) {
            stopSelf();
        }
    }

    private void notifySuccess(String apkPath) {
        // If no listener is registered on AppUpdate, the result is dropped.
        IAppUpdateListener listener = AppUpdate.instance().getAppUpdateListener();
        if (listener != null) {
            listener.onAppUpdateSuccess(apkPath);
        }
    }

    private void notifyFail(String status, String reason) {
        // The failure is logged even when no listener is set.
        Logger.w(TAG, "download failed: " + status + " " + reason);
        IAppUpdateListener listener = AppUpdate.instance().getAppUpdateListener();
        if (listener != null) {
            listener.onAppUpdateFailed(status, reason);
        }
    }
}
