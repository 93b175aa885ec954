/*
 * Caches download state for course resources in one process-wide instance, using two maps:
 * TYPE_uuid key to task id, and task id to ResDownloadStatus. getDownloadStatus(type, uuid) fills
 * the cache lazily from DownloadHelper on the first lookup. A resource with no task is stored as
 * -1, so later lookups skip the query. putDownloadStatus and removeDownloadStatus update both maps
 * together.
 */
package com.nd.hy.android.platform.course.core.views.content.status;

import android.support.annotation.NonNull;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ResourceStatusProvider {
    INSTANCE;
    /**
     * A value of -1 means the resource was looked up and had no download task.
     */
    private final Map<String, Long> resourceDownloadTaskMap;
    private final Map<Long, ResDownloadStatus> resourceDownloadStatusMap;

    ResourceStatusProvider() {
        resourceDownloadTaskMap = new ConcurrentHashMap<>();
        resourceDownloadStatusMap = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds the instance lock, which no other method here takes.
     */
    public synchronized void clearAll() {
        resourceDownloadTaskMap.clear();
        resourceDownloadStatusMap.clear();
    }

    /**
     * Also true for keys cached as -1, so this means the resource was looked up before, not that a
     * task exists.
     */
    public boolean containsDownloadStatus(@NonNull ResourceType resourceType, @NonNull String resourceUuid) {
        return resourceDownloadTaskMap.containsKey(genResourceKey(resourceType, resourceUuid));
    }

    public ResDownloadStatus getDownloadStatus(@NonNull ResourceType resourceType, @NonNull String resourceUuid) {
        String key = genResourceKey(resourceType, resourceUuid);
        Long resDownloadTaskId = resourceDownloadTaskMap.get(key);
        ResDownloadStatus resDownloadStatus;
        // Example: the first call for (T, "u1") with no task stores -1 and returns null. A second
        // call finds -1 and reads the status map under -1, which gives null unless a status was
        // put under -1.
        if (resDownloadTaskId != null) {
            resDownloadStatus = resourceDownloadStatusMap.get(resDownloadTaskId);
        } else {
            DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType, resourceUuid);
            if (downloadTask != null) {
                resourceDownloadTaskMap.put(key, downloadTask.getTaskId());
                resourceDownloadStatusMap.put(downloadTask.getTaskId(), new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
                // Returns the stored instance, so setter changes made by callers affect the cached
                // entry.
                return resourceDownloadStatusMap.get(downloadTask.getTaskId());
            } else {
                resourceDownloadTaskMap.put(key, -1l);
            }
            resDownloadStatus = null;
        }
        return resDownloadStatus;
    }

    public long getDownloadTaskId(@NonNull ResourceType resourceType, @NonNull String resourceUuid) {
        String key = genResourceKey(resourceType, resourceUuid);
        Long resDownloadTaskId = resourceDownloadTaskMap.get(key);
        // -1 both for a resource never looked up and for one known to have no task.
        return resDownloadTaskId != null ? resDownloadTaskId : -1l;
    }

    public ResDownloadStatus getDownloadStatus(long downloadTaskId) {
        return resourceDownloadStatusMap.get(downloadTaskId);
    }

    /**
     * resourceKey must be built as TYPE_uuid, or the type and uuid lookups will not find it.
     */
    public void putDownloadStatus(long downloadTaskId, String resourceKey, ResDownloadStatus resDownloadStatus) {
        resourceDownloadTaskMap.put(resourceKey, downloadTaskId);
        resourceDownloadStatusMap.put(downloadTaskId, resDownloadStatus);
    }

    /**
     * Stops getDownloadStatus from querying DownloadHelper for this resource until the key is
     * removed or cleared.
     */
    public void putEmptyDownloadStatus(@NonNull ResourceType resourceType, @NonNull String resourceUuid) {
        resourceDownloadTaskMap.put(genResourceKey(resourceType, resourceUuid), -1l);
    }

    public void removeDownloadStatus(long downloadTaskId, String resourceKey) {
        resourceDownloadStatusMap.remove(downloadTaskId);
        // With the key gone, the next getDownloadStatus for this resource queries DownloadHelper
        // again.
        resourceDownloadTaskMap.remove(resourceKey);
    }

    /**
     * Returns null when either part is null.
     */
    private static String genResourceKey(ResourceType resourceType, String uuid) {
        if (resourceType == null || uuid == null) {
            return null;
        }
        return String.format("%s_%s", resourceType.name(), uuid);
    }

}
