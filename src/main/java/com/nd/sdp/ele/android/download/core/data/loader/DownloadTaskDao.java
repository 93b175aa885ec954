/*
 * Provides static DBFlow queries and updates over the stored download tasks and their resources.
 * It reads tasks by id, extra data or arbitrary conditions. It can reset or delete a task, and it
 * can move every running task into a pause state. It also finds other resources that share a local
 * path or an md5. Writes that touch several rows run inside DbflowBrite.transaction under the name
 * "hy_download", so they are grouped in one transaction.
 */
package com.nd.sdp.ele.android.download.core.data.loader;

import android.support.annotation.Nullable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

public class DownloadTaskDao {

    private DownloadTaskDao() {
        if (Boolean.FALSE) {
            // never executed; only keeps a reference to Hack
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when no task has this id, since querySingle yields null on an empty result.
     */
    public static DownloadTask getTask(@Nullable long taskId) {
        return SQLite.select()
                .from(DownloadTask.class)
                .where(DownloadTask_Table._id.eq(taskId))
                .querySingle();
    }

    /**
     * A null filter returns every task. Otherwise only tasks whose extraData exactly equals the
     * filter are returned.
     */
    public static List<DownloadTask> getTasks(@Nullable String extraDataFilter) {
        return (extraDataFilter == null) ? SQLite.select()
                .from(DownloadTask.class)
                .queryList()
                : SQLite.select()
                .from(DownloadTask.class)
                .where(DownloadTask_Table.extraData.eq(extraDataFilter))
                .queryList();
    }

    /**
     * conditions is null only when a caller passes null explicitly. Calling with no arguments
     * gives an empty array, which takes the where branch.
     */
    public static List<DownloadTask> getTasksByConditions(@Nullable SQLCondition... conditions) {
        return (conditions == null) ? SQLite.select()
                .from(DownloadTask.class)
                .queryList()
                : SQLite.select()
                .from(DownloadTask.class)
                .where(conditions)
                .queryList();
    }

    /**
     * Returns a task to its not-yet-downloaded state, and does nothing if the id has no task. The
     * repository and resource lists are read before the transaction, so the transaction works on
     * those loaded rows.
     */
    public static void clearResource(@Nullable long taskId) {
        DownloadTask downloadTask = getTask(taskId);
        if (downloadTask != null) {
            final List<ResourceRepository> repositories = downloadTask.getRepositories();
            final List<DownloadResource> resources = downloadTask.getResources();
            // The task reset, the repository flags and the resource changes are written in one
            // transaction.
            DbflowBrite.transaction("hy_download", () -> {
                downloadTask.setStatus(DownloadStatus.STATUS_UNDEFINED);
                downloadTask.setProgress(0);
                downloadTask.setFileSize(-2L);
                downloadTask.update();
                // Clearing consume on each repository lets it be used again after the reset.
                for (ResourceRepository repository : repositories) {
                    repository.setConsume(false);
                    repository.update();
                }
                for (DownloadResource resource : resources) {
                    // Resources tied to a repository are deleted outright. Resources without one
                    // are kept, but their status, local path and progress are cleared.
                    if (resource.getRepository() != null) {
                        resource.delete();
                    } else {
                        resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                        resource.setLocalPath(null);
                        resource.setProgress(0);
                        resource.update();
                    }
                }
            });
        }
    }

    /**
     * Deletes the stored task with this id if it exists; a missing id is ignored.
     */
    public static void deleteTask(long taskId) {
        DownloadTask downloadTask = new Select()
                .from(DownloadTask.class)
                .where(DownloadTask_Table._id.eq(taskId))
                .querySingle();
        if (downloadTask != null) {
            downloadTask.delete();
        }
    }

    /**
     * Deletes by the object's id, so the stored row is removed even if the passed instance is
     * stale; null is ignored.
     */
    public static void deleteTask(DownloadTask downloadTask) {
        if (downloadTask != null) {
            deleteTask(downloadTask.getTaskId());
        }
    }

    public static void pauseAllDownloadingTask() {
        pauseAllDownloadingTask(DownloadStatus.STATUS_PAUSE);
    }

    public static void shutdownAllDownloadingTask() {
        pauseAllDownloadingTask(DownloadStatus.STATUS_PAUSE_FOR_SHUTDOWN);
    }

    /**
     * Loads all tasks inside the transaction. Each running task gets the given status, and then so
     * does each of its resources that is also running. Resources of tasks that are not running are
     * left as they are.
     */
    private static void pauseAllDownloadingTask(DownloadStatus downloadStatus) {
        DbflowBrite.transaction("hy_download", () -> {
            List<DownloadTask> result = DownloadTaskDao.getTasks(null);
            for (DownloadTask downloadTask : result) {
                if (downloadTask.getStatus().isRunning()) {
                    downloadTask.setStatus(downloadStatus);
                    downloadTask.update();
                    List<DownloadResource> resources = downloadTask.getResources();
                    for (DownloadResource resource : resources) {
                        if (resource.getStatus().isRunning()) {
                            resource.setStatus(downloadStatus);
                            resource.update();
                        }
                    }
                }
            }
        });
    }

    /**
     * True when any resource with a different id has exactly the same localPath.
     */
    public static boolean containsOtherResource(long resId, String resLocalPath) {
        return SQLite.select()
                .from(DownloadResource.class)
                .where(DownloadResource_Table._id.isNot(resId),
                        DownloadResource_Table.localPath.eq(resLocalPath))
                .hasData();
    }

    /**
     * Like containsOtherResource, but only resources whose status is STATUS_COMPLETED count.
     */
    public static boolean containsOtherCompleteResource(long resId, String resLocalPath) {
        return SQLite.select()
                .from(DownloadResource.class)
                .where(DownloadResource_Table._id.isNot(resId),
                        DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.localPath.eq(resLocalPath))
                .hasData();
    }

    /**
     * Returns one completed resource with the same localPath and another id, or null if none
     * exists. The query has no ordering, so when several match, any one of them may be returned.
     */
    public static DownloadResource getOtherCompleteResource(long resId, String resLocalPath) {
        return SQLite.select()
                .from(DownloadResource.class)
                .where(DownloadResource_Table._id.isNot(resId),
                        DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.localPath.eq(resLocalPath))
                .querySingle();
    }

    /**
     * The md5 is lowercased before comparing, so stored md5 values only match when they are stored
     * in lowercase. A null md5 throws NullPointerException.
     */
    public static DownloadResource getOtherCompleteResourceWithMd5(long resId, String md5) {
        return SQLite.select()
                .from(DownloadResource.class)
                .where(DownloadResource_Table._id.isNot(resId),
                        DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.md5.eq(md5.toLowerCase()))
                .querySingle();
    }
}
