package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * 上传进度、结果的监听
 */
public interface IUploadProcessListener {

    /**
     * @param taskId       任务id
     * @param haveTransmit 已上传的字节数
     * @param total        总字节数
     * @param speed        最近一段时间的平均速度（字节/秒）
     */
    void onNotifyProgress(String taskId, long haveTransmit, long total, float speed);

    /**
     * The result is the dentry that the upload produced.
     */
    void onNotifySuccess(String taskId, Dentry result);

    /**
     * Reports the exception that ended the upload task.
     */
    void onNotifyFail(String taskId, Exception e);
}
