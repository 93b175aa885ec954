package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * 下载监听机制
 */
public interface DownloadListener {
    /**
     * 添加任务回调
     *
     * @param taskId
     */
    void onAdd(long taskId);

    /**
     * 进入等待回调
     */
    void onWait(long taskId);

    /**
     * 开始下载回调
     *
     * @param taskId
     * @param fileSize
     */
    void onStart(long taskId, int fileSize);

    /**
     * 进度回调
     *
     * @param taskId
     * @param progress
     */
    void onProgress(long taskId, int progress);

    /**
     * 速度回调
     *
     * @param speed
     */
    void onSpeed(long taskId, long speed);

    /**
     * 暂停回调
     *
     * @param taskId 文件ID
     */
    void onPause(long taskId, DownloadStatus status);

    /**
     * 完成下载回调
     *
     * @param taskId 文件ID
     */
    void onComplete(long taskId);

    /**
     * 重新下载回调
     *
     * @param taskId 文件Id
     */
    void onReDownload(long taskId);

    /**
     * 删除任务回调
     *
     * @param taskId
     */
    void onDeleted(long taskId);

    /**
     * 错误回调
     *
     * @param taskId  任务ID
     * @param message 错误信息
     */
    void onError(long taskId, ErrorType message);

    /**
     * 创建下载请求完成后，开始真正下载前的回调
     *
     * @param taskId 任务ID
     */
    void onPrepared(long taskId);

}
