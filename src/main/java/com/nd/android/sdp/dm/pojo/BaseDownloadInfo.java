/*
 * A plain mutable record whose public fields back the IDownloadInfo getters. setInfo fills every
 * field except httpState, which callers set on their own. The empty constructor leaves url, state,
 * md5 and path null and the sizes 0 until setInfo runs.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * 下载记录的基本实现
 */
public class BaseDownloadInfo implements IDownloadInfo {

    public String url;
    public State state;
    public String md5;
    public String filePath;
    public long currentSize;
    public long totalSize;
    /** 失败时的HTTP状态码 */
    public int httpState;

    public BaseDownloadInfo() {
    }

    public BaseDownloadInfo(String url, State state, String md5, String filePath, long currentSize, long totalSize) {
        // Delegates to setInfo, so both ways of filling the record set the same six fields.
        setInfo(url, state, md5, filePath, currentSize, totalSize);
    }

    @Override
    public void setInfo(String url, State state, String md5, String filePath, long currentSize, long totalSize) {
        this.url = url;
        this.state = state;
        this.md5 = md5;
        this.filePath = filePath;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }
}
