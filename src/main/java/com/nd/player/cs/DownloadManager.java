/*
 * Turns a DownloadThread's callbacks into EventBus events and logs each stage. Event Bundles carry
 * sizes as strings. The constructor registers itself as the thread's dispatcher, so start() only
 * needs to be called afterwards. At pre-completion it extracts the downloaded zip unless the
 * unpacked XML is already there. At completion it parses the unpacked content into an
 * InteractionResource and posts that with the completed event.
 */
package com.nd.player.cs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.player.bean.InteractionResource;
import com.nd.player.utils.LocalFileUtils;
import com.nd.player.utils.ZipUtils;
import com.nd.player.xml.InteractionSrcParser;

import java.io.File;

public class DownloadManager implements DownloadDispatcherInterface {

    /**
     * 下载管理器
     */

    private DownloadThread mDownloadThread;
    private Context mContext;
    private static final String LOG_TAG = "IDownloadManager";

    public DownloadManager(Context pContext, DownloadThread pDownloadThread) {
        super();
        mContext = pContext;
        mDownloadThread = pDownloadThread;
        // Wiring the dispatcher here means the thread needs no separate setup; a null
        // pDownloadThread throws at this line.
        this.mDownloadThread.mDownloadDispatcher = this;
    }

    /**
     * A Thread can be started only once, so a second start() on the same manager throws
     * IllegalThreadStateException. After stop() the field is null and start() does nothing.
     */
    public void start() {
        if (mDownloadThread != null) {
            mDownloadThread.start();
        }
    }

    public void stop() {
        // interrupt() only sets a flag or breaks an interruptible wait; the thread stops only if
        // its own code reacts. Clearing the reference turns later start() and stop() calls into
        // no-ops.
        if (mDownloadThread != null && !mDownloadThread.isInterrupted()) {
            mDownloadThread.interrupt();
            mDownloadThread = null;
        }
    }

    /**
     * 通过Event Bus发送Event（下载状态信息）
     *
     * @param pEventType 事件类型
     * @param pBundle    数据
     */
    private void sendBroadcast(String pEventType, Bundle pBundle) {
        // Each event's type is one of the ACTION_ strings; receivers read sizes as strings and
        // must parse them back into numbers.
        EventBus.postEvent(pEventType, pBundle);
    }

    // 打印方法
    private static final void log(String pMsg) {
        Log.i(LOG_TAG, pMsg);
    }

    /**
     * 下载开始
     *
     * @param pWorker      下载任务
     * @param pCurrentSize 当前大小
     */
    @Override
    public void notifyWhenDownloadStart(DownloadWorkerInterface pWorker, long pCurrentSize) {
        Bundle bundle = new Bundle();
        bundle.putString(DownloadConstants.CURRENT_SIZE, String.valueOf(pCurrentSize));
        sendBroadcast(ACTION_DOWNLOAD_START, bundle);

        log("【下载开始】 id :: " + pWorker.getIdentification()
                + " fileName :: " + pWorker.getFileName());
    }

    @Override
    public void notifyPreDownloading(DownloadWorkerInterface pWorker, long pCurrentSize, long pTotalSize) {
        log("【下载准备进行】 downloadURL :: " + pWorker.getURL()
                + " filePath :: " + pWorker.getFilePath()
                + " fileName :: " + pWorker.getFileName()
                + " totalSize :: " + pTotalSize);
    }

    @Override
    public void notifyWhenDownloading(DownloadWorkerInterface pWorker, long pCurrentSize, long pTotalSize) {

        // The cast truncates rather than rounds, so a progress of 0.456 is logged as 45.
        int progress = (int) (pWorker.getDownloadProgress() * 100);

        Bundle bundle = new Bundle();
        bundle.putString(DownloadConstants.CURRENT_SIZE, String.valueOf(pCurrentSize));
        bundle.putString(DownloadConstants.TOTAL_SIZE, String.valueOf(pTotalSize));
        sendBroadcast(ACTION_DOWNLOADING, bundle);

        log("【下载中...】 downloadURL :: " + pWorker.getURL()
                + " filePath :: " + pWorker.getFilePath()
                + " fileName :: " + pWorker.getFileName()
                + " progress :: " + progress
                + " totalSize :: " + pTotalSize);
    }

    @Override
    public void notifyPreDownloadComplete(DownloadWorkerInterface pWorker, long pTotalSize) {
        Bundle bundle = new Bundle();
        bundle.putString(DownloadConstants.TOTAL_SIZE, String.valueOf(pTotalSize));
        sendBroadcast(ACTION_DOWNLOAD_PRE_COMPLETE, bundle);

        log("【下载完成前】 downloadURL :: " + pWorker.getURL()
                + " filePath :: " + pWorker.getFilePath()
                + " fileName :: " + pWorker.getFileName()
                + " totalSize :: " + pTotalSize);

        // 文件解压
        if (!LocalFileUtils.getInstance(getContext()).isUnZipedXmlExist(pWorker.getFileName())) {
            upZipFile(pWorker);
        }
    }

    @Override
    public void notifyWhenDownloadCompleted(DownloadWorkerInterface pWorker, long pTotalSize) {

        // 解析 src.xml
        String unZipedFilePath = LocalFileUtils.getInstance(getContext()).getUnZipedFilePath(pWorker.getFileName());
        InteractionSrcParser srcParser = new InteractionSrcParser();
        InteractionResource interactionResource = srcParser.parse(unZipedFilePath);

        Bundle bundle = new Bundle();
        bundle.putString(DownloadConstants.TOTAL_SIZE, String.valueOf(pTotalSize));
        // putSerializable accepts only Serializable values, so InteractionResource must stay
        // serializable for this event to carry it.
        bundle.putSerializable(DownloadConstants.INTERACTION_DATA, interactionResource);
        sendBroadcast(ACTION_DOWNLOAD_COMPLETED, bundle);
        log("【下载完成】 downloadURL :: " + pWorker.getURL()
                + " filePath :: " + pWorker.getFilePath()
                + " fileName :: " + pWorker.getFileName()
                + " totalSize :: " + pTotalSize);
    }

    @Override
    public void notifyWhenDownloadCancel(DownloadWorkerInterface pWorker, long pCurrentSize, long pTotalSize, String pErrorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString(DownloadConstants.CURRENT_SIZE, String.valueOf(pCurrentSize));
        bundle.putString(DownloadConstants.TOTAL_SIZE, String.valueOf(pTotalSize));
        bundle.putString(DownloadConstants.ERROR_MSG, pErrorMsg);
        sendBroadcast(ACTION_DOWNLOAD_CANCEL, bundle);

        // With 300 of 1000 bytes received, remain is 1 - 0.3 = 0.7. Float division by a zero total
        // gives NaN or infinity instead of throwing, and the value is only logged.
        float remain = 1 - (pCurrentSize * 1.0f / pTotalSize);
        log("【下载中断】 downloadURL :: " + pWorker.getURL()
                + " filePath :: " + pWorker.getFilePath()
                + " fileName :: " + pWorker.getFileName()
                + " currentSize :: " + pCurrentSize
                + " totalSize :: " + pTotalSize
                + " remain ::" + remain
                + " errorMsg ::" + pErrorMsg);

    }

    public Context getContext() {
        return mContext;
    }

    private void upZipFile(DownloadWorkerInterface pWorker) {

        String unZipedFilePath = LocalFileUtils.getInstance(getContext()).getUnZipedFilePath(pWorker.getFileName());

        try {
            Log.i(LOG_TAG, "Unzip start...");

            // The archive is the file named getFileName() inside the getFilePath() directory.
            File file = new File(pWorker.getFilePath(), pWorker.getFileName());
            ZipUtils.ectract(file.getAbsolutePath(), unZipedFilePath);

            Log.i(LOG_TAG, "Unzip done. Path-->" + unZipedFilePath);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unzip emotion error-->", e);
        }
    }
}
