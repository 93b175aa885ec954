package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * 下载进度、结果的监听
 */
public interface IDownLoadProcessListener {

    /**
     * @param taskId       任务id
     * @param haveTransmit 已下载的字节数
     * @param total        总字节数
     * @param speed        最近一段时间的平均速度（字节/秒）
     */
    void onNotifyProgress(String taskId, long haveTransmit, long total, float speed);

    /**
     * Called with the downloaded file when the transfer ends with a File result.
     */
    void onNotifySuccess(String taskId, File result);

    /**
     * Also called when a transfer ends without a File result.
     */
    void onNotifyFail(String taskId, Exception e);
}
