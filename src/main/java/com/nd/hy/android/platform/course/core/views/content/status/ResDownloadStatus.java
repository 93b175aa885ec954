/*
 * Holds a mutable snapshot of one download: status, progress and file size. ResourceStatusProvider
 * copies these from a download task and keeps the snapshot in its map by task id.
 */
package com.nd.hy.android.platform.course.core.views.content.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 资源下载状态
 */
public class ResDownloadStatus {
    DownloadStatus mStatus;
    int            mProgress;
    long           mFileSize;

    /**
     * The setters change the instance in place, so any code holding an instance got from the
     * provider sees later updates without a new put.
     */
    public ResDownloadStatus(DownloadStatus status, int progress, long fileSize) {
        this.mStatus = status;
        this.mProgress = progress;
        this.mFileSize = fileSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public void setStatus(DownloadStatus status) {
        this.mStatus = status;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }
}
