package com.nd.android.weiboui;

/**
 * Lets other parts push progress codes into a running task.
 */
public interface ProgressListener {
    /**
     * 回调进度
     * @param progres 当前进度
     */
    void onProgress(Integer progres);
}
