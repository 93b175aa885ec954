/*
 * Fans out one download task's transfer callbacks to the registered IDownLoadProcessListener
 * instances, turning the remote URL, local path and direction into a task id with
 * DefaultKeyGenerator. Progress callbacks also carry a speed derived from the bytes moved since
 * the last sample, which is kept in instance fields, so one instance serves one task. On success
 * or failure every listener is notified, and then the entry for that id is removed from
 * CSDownLoader.mDataProcessListenerMap.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSDownLoader;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个下载任务的全部监听：把 DataTransfer 的回调转给每个 {@link IDownLoadProcessListener}，
 * 任务结束后从 {@link CSDownLoader#mDataProcessListenerMap} 中移除
 */
public class DownloadDataProcessListener implements IDataProcessListener {

    // 上次通知间隔期间的平均速度。
    float tmpSpeed;
    /**
     * Wall-clock millis and progress at the last speed sample; both start at 0.
     */
    long tmpTime;
    long tmpProgress;

    /**
     * 下载处理器在任务暂停后的计时中也会直接通知这些监听
     */
    public final List<IDownLoadProcessListener> listenerList = new CopyOnWriteArrayList<IDownLoadProcessListener>();
    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    public DownloadDataProcessListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addProcessListener(IDownLoadProcessListener listener) {
        // Duplicates are detected with equals, so each listener is notified at most once per
        // event.
        if (listener == null || listenerList.contains(listener)) {
            return;
        }
        listenerList.add(listener);
    }

    public void removeProcessListener(IDownLoadProcessListener listener) {
        if (listener == null) {
            return;
        }
        listenerList.remove(listener);
    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
        String id = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        float speed;
        long curTime = System.currentTimeMillis();
        // Elapsed time in whole seconds, truncated, and a new sample is taken only after at least
        // 1 s. For example, 2500 ms later with progress rising from 1,000,000 to 3,000,000 gives
        // an interval of 2 and a speed of 1,000,000 bytes/s; calls within the same second reuse
        // the previous speed.
        long timeInterval = (curTime - tmpTime) / 1000;
        if (timeInterval >= 1) {
            speed = (progress - tmpProgress) / (float) timeInterval;
            tmpSpeed = speed;
            tmpTime = curTime;
            tmpProgress = progress;
        } else {
            speed = tmpSpeed;
        }
        // Iterating the copy-on-write list walks a snapshot, so a listener can remove itself
        // inside its own callback.
        for (IDownLoadProcessListener listener : listenerList) {
            listener.onNotifyProgress(id, progress, total, speed);
        }
    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
        String id = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (IDownLoadProcessListener listener : listenerList) {
            // Only a File result counts as success; a null result or any other type is reported as
            // a failure.
            if (result instanceof File) {
                listener.onNotifySuccess(id, (File) result);
            } else {
                listener.onNotifyFail(id, new Exception("download finished without a file"));
            }
        }
        // Removed only after every listener has been notified.
        CSDownLoader.mDataProcessListenerMap.remove(id);
    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        String id = keyGenerator.generate(remoteUrl, localFilePath, isDownFile);
        for (IDownLoadProcessListener listener : listenerList) {
            listener.onNotifyFail(id, e);
        }
        CSDownLoader.mDataProcessListenerMap.remove(id);
    }
}
