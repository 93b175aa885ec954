/*
 * Enum singleton holding the latest MemDownloadStatus of each task, keyed by task id, in a
 * ConcurrentHashMap so that download callbacks and UI code can read and write it from different
 * threads.
 */
package com.nd.sdp.ele.android.download.ui.views.status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of MemDownloadStatus by task id.
 */
public enum MemDownloadStatusProvider {
    INSTANCE;

    private final Map<Long, MemDownloadStatus> mStatuses = new ConcurrentHashMap<>();

    /**
     * Null when nothing is cached for the task.
     */
    public MemDownloadStatus getDownloadStatus(long taskId) {
        return mStatuses.get(taskId);
    }

    public void putDownloadStatus(long taskId, MemDownloadStatus status) {
        // ConcurrentHashMap rejects null values, so putting null removes the entry instead.
        if (status == null) {
            mStatuses.remove(taskId);
        } else {
            mStatuses.put(taskId, status);
        }
    }

    public void removeDownloadStatus(long taskId) {
        mStatuses.remove(taskId);
    }

    public void clearAll() {
        mStatuses.clear();
    }
}
