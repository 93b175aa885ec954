/*
 * Runs one upload or download on an executor thread. It takes the lock for its key, then drives
 * the IDataProcessor through onPreExecute, processData and onPostExecute. Begin, progress, success
 * and failure are posted to the listener through the configuration's Handler. The task is also the
 * adapter passed into processData, so the processor can report progress, get a downloader or
 * uploader, and poll the stop and pause flags. Whatever the outcome, the finally block drops the
 * task from the engine registry and releases the lock.
 */
package com.nd.smartcan.datatransfer;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;
import com.nd.smartcan.datatransfer.utils.L;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public class DataTransferTask implements Runnable, IDataProcessListenerForAdapter {

    private static final String LOG_WAITING_FOR_IMAGE_LOADED = "File already is DataTransfer. Waiting... [%s]";
    private static final String LOG_START_DISPLAY_IMAGE_TASK = "Start DataTransfer File task [%s]";
    private static final String TAG = "DataTransferTask";

    /**
     * Equals the key built from URL and path; it is both the registry key in the engine and the
     * lock key.
     */
    private final String dataProcessKey;
    private final DataTransferEngine engine;
    final DataProcessInfo dataProcessInfo;

    /**
     * 上传时使用，操作完成是否删除上传源文件
     */
    private boolean isDeleteAfterUpFile;

    /**
     * Used for downloads; the source is never deleted.
     */
    public DataTransferTask(DataTransferEngine engine, DataProcessInfo dataProcessInfo) {
        this(engine, dataProcessInfo, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataTransferTask(DataTransferEngine engine, DataProcessInfo dataProcessInfo, boolean isDeleteAfterUpFile) {
        this.engine = engine;
        this.dataProcessInfo = dataProcessInfo;
        this.dataProcessKey = dataProcessInfo.dataProcessKey;
        this.isDeleteAfterUpFile = isDeleteAfterUpFile;
    }

    /**
     * 停止自身上传或者下载任务
     */
    private volatile boolean stoped = false;

    /**
     * <b>功能：</b>停止自身上传或者下载任务<br>
     */
    public void stop() {
        // Set from a caller thread via engine.stopTask when temp files should go. run never reads
        // it, so the transfer halts only if the processor polls isStop.
        stoped = true;
    }

    /**
     * 停止自身下载任务 ，但是不删除临时文件，以便下次继续下载
     */
    private volatile boolean isPause = false;

    public void pause() {
        // Set by engine.stopTask when temp files should be kept. Like stop, it takes effect only
        // when the processor checks isPause.
        isPause = true;
    }

    @Override
    public void run() {
        ReentrantLock loadFromUriLock = dataProcessInfo.dataProcessUpDownLock;
        L.d(LOG_START_DISPLAY_IMAGE_TASK, dataProcessKey);
        // Only logs. If the lock is held, another task with the same key is running, and lock()
        // below blocks until it ends.
        if (loadFromUriLock.isLocked()) {
            L.d(LOG_WAITING_FOR_IMAGE_LOADED, dataProcessKey);
        }

        // Taken outside try so the finally unlock only runs once the lock is held.
        loadFromUriLock.lock();
        Exception error = null;
        IDataProcessor iDataProcessor;
        Object lastDealWith = null;

        try {

            DataProcessOptions option = dataProcessInfo.option;
            iDataProcessor = option.getIDataProcessor();

            // The begin callback is posted before onPreExecute, so the listener hears of the start
            // even if preparation then throws.
            onNotifyPostBegin();

            lastDealWith = iDataProcessor.onPreExecute();

            // The value from onPreExecute and this task, as progress and adapter sink, are handed
            // to the processor.
            Object processDataResult = iDataProcessor.processData(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath, this, option.getExtraObject(), option.getRequestPropertyHashMap(), lastDealWith);

            Object result = iDataProcessor.onPostExecute(processDataResult);

            onNotifyPostExecute(result);

        } catch (Exception e) {
            // Any exception from the three processor steps ends here and becomes a single failure
            // callback; nothing is rethrown.
            Logger.e(TAG, "run:" + e.getMessage());
            error = e;
            fireCancelEvent(error);
        } finally {
            try {
                // Removal happens in finally so a later identical request is accepted after
                // success or failure. It is wrapped so the unlock below is still reached if
                // removal throws.
                engine.removeByKey(getTaskId());
            } catch (Exception e) {
                Logger.e(TAG, "removeByKey error 不影响使用:" + e.getMessage());
            }
            loadFromUriLock.unlock();
        }
    }

    /**
     * <b>功能：</b>文件操作，异常回调<br>
     */
    private void fireCancelEvent(Exception e) {
        onNotifyPostFail(e);
    }

    @Override
    public void onNotifyProgress(final long progress, final long total) {
        if (dataProcessInfo.listener != null) {
            Runnable r = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    dataProcessInfo.listener.onNotifyProgress(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath, dataProcessInfo.isDownFile, progress, total);
                }
            };
            // Progress reaches the listener on the Handler's thread, not the worker thread;
            // progress and total are captured as final copies.
            runTask(r, engine.configuration.handler);
        }
    }

    @Override
    public IFileDownloader getDecodeFile() {

        // A downloader set in the task's options takes priority over the configuration default.
        // The result is null if neither is set.
        IFileDownloader loader = null;
        if (dataProcessInfo.option != null) {
            loader = dataProcessInfo.option.getIFileDownloader();
        }

        if (loader == null) {
            loader = engine.configuration.mIFileDownloader;
        }

        return loader;
    }

    @Override
    public IFileUpLoader getEnCodeFile() {

        // Same precedence as getDecodeFile: the options' uploader first, then the configuration's.
        IFileUpLoader iFileUpLoader = null;
        if (dataProcessInfo.option != null) {
            iFileUpLoader = dataProcessInfo.option.getIFileUpLoader();
        }

        if (iFileUpLoader == null) {
            iFileUpLoader = engine.configuration.mIFileUpLoader;
        }

        return iFileUpLoader;
    }

    /**
     * 获取任务号
     * @return 任务号(唯一)
     */
    public String getTaskId() {
        return dataProcessKey;
    }

    /**
     * 通知调用层任务开始
     */
    private void onNotifyPostBegin() {
        if (dataProcessInfo.listener != null) {
            Runnable r = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    dataProcessInfo.listener.onNotifyBeginExecute(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath, dataProcessInfo.isDownFile);
                }
            };
            runTask(r, engine.configuration.handler);
        }
    }

    /**
     * 通知调用层任务失败
     */
    private void onNotifyPostFail(final Exception e) {
        // 失败，如果开启删除上传文件
        if (isDeleteAfterUpFile) {
            // With delete-after-upload enabled, the source file is removed even when the transfer
            // failed.
            File file = new File(dataProcessInfo.localFilePath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (dataProcessInfo.listener != null) {
            Runnable r = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    dataProcessInfo.listener.onNotifyPostFail(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath, dataProcessInfo.isDownFile, e);
                }
            };
            runTask(r, engine.configuration.handler);
        }
    }


    /**
     * 通知调用层任务结束，获取回调数据
     */
    private void onNotifyPostExecute(final Object result) {

        // 操作完成，如果开启删除上传文件
        if (isDeleteAfterUpFile) {
            // The file is deleted before the success callback is posted, so when the listener runs
            // the source is already gone.
            File file = new File(dataProcessInfo.localFilePath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (dataProcessInfo.listener != null) {
            Runnable r = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    dataProcessInfo.listener.onNotifyPostExecute(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath, dataProcessInfo.isDownFile, result);
                }
            };
            runTask(r, engine.configuration.handler);
        }
    }

    static void runTask(Runnable r, Handler handler) {
        // Callbacks run on the Handler's looper thread, in the order posted. They may run after
        // the task has left the registry and released its lock.
        handler.post(r);

    }

    @Override
    public boolean isStop() {
        return stoped;
    }

    @Override
    public boolean isPause() {
        return isPause;
    }


}
