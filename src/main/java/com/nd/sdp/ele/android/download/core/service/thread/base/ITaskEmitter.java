/*
 * Callbacks a task download uses to report preparation, start, progress, speed, completion and
 * failure, with onDownload doing the work itself.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

public interface ITaskEmitter {
    void onComplete();

    void onDownload() throws Exception;

    void onDownloading();

    void onError(Throwable error);

    void onPrepare();

    void onProgress(int progress);

    void onSpeed(long speed);
}
