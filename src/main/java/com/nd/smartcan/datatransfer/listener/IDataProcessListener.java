/*
 * Lifecycle callbacks for one transfer: begin, progress as bytes done and total, success with a
 * result, or failure with an exception. The remote URL, local path and direction identify the
 * task.
 */
package com.nd.smartcan.datatransfer.listener;

/**
 * 上传、下载任务的状态回调，都在配置的Handler所在线程执行
 */
public interface IDataProcessListener {

    void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile);

    void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total);

    void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result);

    void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e);
}
