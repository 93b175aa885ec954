/*
 * Filters a caller's list of download task ids in place before a continue, pause, re-download or
 * delete action, dropping ids that need no action. Each method looks up every id with
 * DownloadTaskDao.getTask and removes it through the list's iterator. The caller's list is changed
 * directly and nothing is returned.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

/**
 * 下载-检查器
 *
 */
public class DownloadChecker {

    /**
     * Private, so the class only offers its static filters.
     */
    private DownloadChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 剔除掉不需要继续的任务
     */
    public static void checkTaskToContinue(List<Long> taskIds) {
        // A null or empty list is left as it is and no lookups are made.
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        long taskId;
        // Removal goes through the iterator, so the list must support Iterator.remove; an
        // unmodifiable list throws UnsupportedOperationException.
        Iterator<Long> it = taskIds.iterator();
        while (it.hasNext()) {
            // Unboxing to long means a null element throws NullPointerException.
            taskId = it.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            // For ids [1, 2, 3], where 2 has no stored task and 3 is completed, the list becomes
            // [1].
            if (downloadTask == null || downloadTask.isCompleted()) {
                it.remove();
            }
        }
    }

    /**
     * 剔除掉不需要暂停的任务
     */
    public static void checkTaskToPause(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        long taskId;
        Iterator<Long> it = taskIds.iterator();
        while (it.hasNext()) {
            taskId = it.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);

            // Ids whose task is missing or already paused are dropped; running or completed tasks
            // stay.
            if (downloadTask == null || downloadTask.isPause()) {
                //任务已经被暂停或者任务已经被移除
                it.remove();
            }

        }

    }

    /**
     * 剔除掉不需要重新下载的任务
     */
    public static void checkTaskToReDownload(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        long taskId;
        Iterator<Long> it = taskIds.iterator();
        while (it.hasNext()) {
            taskId = it.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);

            // Only missing tasks are dropped, so completed or paused tasks can still be downloaded
            // again.
            if (downloadTask == null) {
                //任务已经被移除
                it.remove();
            }

        }
    }

    /**
     * 剔除掉不需要删除的任务
     */
    public static void checkTaskToDelete(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }
        long taskId;
        Iterator<Long> it = taskIds.iterator();
        while (it.hasNext()) {
            taskId = it.next();
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);

            // Deleting keeps any task that still exists, whatever its state.
            if (downloadTask == null) {
                //任务已经被移除
                it.remove();
            }

        }
    }
}
