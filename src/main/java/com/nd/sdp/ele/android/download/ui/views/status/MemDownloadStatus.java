package com.nd.sdp.ele.android.download.ui.views.status;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The latest known state of a task, kept in memory between download events so rows can be
 * redrawn without reading the database.
 */
public class MemDownloadStatus {

    /**
     * All fields are final, so a state never changes after it is created. A new instance replaces
     * it in the provider.
     */
    private final long mTaskId;
    private final DownloadStatus mStatus;
    private final int mProgress;
    private final long mFileSize;
    private final String mError;

    public MemDownloadStatus(long taskId, DownloadStatus status, int progress, long fileSize) {
        // A null error means that no error was recorded.
        this(taskId, status, progress, fileSize, null);
    }

    public MemDownloadStatus(long taskId, DownloadStatus status, int progress, long fileSize, String error) {
        mTaskId = taskId;
        mStatus = status;
        mProgress = progress;
        mFileSize = fileSize;
        mError = error;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getTaskId() {
        return mTaskId;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getError() {
        return mError;
    }

    /**
     * Copies this state into the task; the error is copied only when one was recorded.
     */
    public void updateDownloadTask(DownloadTask task) {
        // A null task is ignored.
        if (task == null) {
            return;
        }
        task.setStatus(mStatus);
        task.setProgress(mProgress);
        task.setFileSize(mFileSize);
        // A null error leaves the task's earlier error in place instead of clearing it.
        if (mError != null) {
            task.setError(mError);
        }
    }
}
