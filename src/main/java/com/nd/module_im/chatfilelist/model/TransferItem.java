/*
 * Serializable model of one file transfer in the list. It holds progress sizes, status, start and
 * modify times, and the task id, URL and local path that locate the file. Equality depends on
 * direction: downloads match by task id and uploads by URL.
 */
package com.nd.module_im.chatfilelist.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TransferItem implements Serializable {

    private String fileName;

    private long currentSize;

    private long totalSize;

    private long startTime;

    private TransmitStatus2 status;

    private String taskId;

    private String url;

    private String localPath;

    private String md5;

    /**
     * The scroll listener sends the last item's modifyTime to the presenter as the point where the
     * next search page starts.
     */
    private long modifyTime;

    private TransferDirection direction;

    public TransferItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public TransmitStatus2 getStatus() {
        return status;
    }

    public void setStatus(TransmitStatus2 status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TransferDirection getDirection() {
        return direction;
    }

    public void setDirection(TransferDirection direction) {
        this.direction = direction;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TransferItem)) {
            return false;
        }
        TransferItem item = (TransferItem) obj;
        // Items with different directions never match, even when their ids are equal.
        if (item.getDirection() != getDirection()) {
            return false;
        }
        // Downloads are identified by taskId; an item with a null taskId equals nothing, not even
        // itself.
        if (direction == TransferDirection.DOWNLOAD) {
            if (taskId == null) {
                return false;
            }
            return taskId.equals(item.getTaskId());
        } else {
            // Uploads are identified by url; a null or empty url never matches.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            return url.equals(item.getUrl());
        }
    }

    @Override
    public int hashCode() {
        // Uploads without a taskId all hash to 0, so they share one bucket and are told apart by
        // equals comparing their urls.
        return taskId != null ? taskId.hashCode() : 0;
    }


}
