/*
 * Mutable holder that implements the download manager's IDownloadInfo. The interface getters read
 * fields that callers fill either one at a time through the setters or all at once through
 * setInfo.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadInfoImpl implements IDownloadInfo {
    private String url;
    private State state;
    private long currentSize;
    private String filePath;
    private long totalSize;
    private String md5;
    /**
     * httpState is not part of IDownloadInfo's setInfo and changes only through setHttpState.
     */
    private int httpState;

    public DownloadInfoImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setHttpState(int httpState) {
        this.httpState = httpState;
    }

    public int getHttpState() {
        return httpState;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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
}
