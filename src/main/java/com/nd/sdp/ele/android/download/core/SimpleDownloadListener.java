/*
 * Implements each DownloadListener callback with an empty body, so a subclass can override only
 * the events it cares about, for example just onProgress and onComplete, and ignore the rest.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * No callback here keeps state or returns a value; each one only receives the task id and event
 * data.
 */
public class SimpleDownloadListener implements DownloadListener{
    @Override
    public void onAdd(long taskId) {

    }

    @Override
    public void onStart(long taskId, int progress) {

    }

    @Override
    public void onPrepared(long taskId) {

    }

    @Override
    public void onPause(long taskId, DownloadStatus status) {

    }

    @Override
    public void onProgress(long taskId, int progress) {

    }

    @Override
    public void onComplete(long taskId) {

    }

    @Override
    public void onError(long taskId, ErrorType error) {

    }

    @Override
    public void onWait(long taskId) {

    }

    @Override
    public void onSpeed(long taskId, long bytesPerSecond) {

    }

    @Override
    public void onDeleted(long taskId) {

    }

    @Override
    public void onReDownload(long taskId) {

    }
}
