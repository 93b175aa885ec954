/*
 * Describes the readable fields of a saved download, plus setInfo, which DownloadInfoStore.load
 * calls to write a stored row into an implementation.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * 一个下载任务的记录
 */
public interface IDownloadInfo {

    String getUrl();

    State getState();

    String getFilePath();

    String getMd5();

    long getCurrentSize();

    long getTotalSize();

    /**
     * 由下载管理器用保存的记录填充，getDownloadInfo 用无参构造出实例后调用
     */
    void setInfo(String url, State state, String md5, String filePath, long currentSize, long totalSize);
}
