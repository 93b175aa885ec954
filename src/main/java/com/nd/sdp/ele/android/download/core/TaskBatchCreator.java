/*
 * Collects several download tasks, each with at most one resource repository and a list of
 * resources, and writes them all to the database in one transaction. A caller stages a task with
 * addTask or addCompleteTask, optionally attaches a repository and resources, then calls addBatch
 * to move that staged data into the pending lists; commit inserts everything. Repositories and
 * resources are matched to their task by the task's position in the pending task list, and each
 * task is inserted before its children so they can reference it.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskBatchCreator {

    /**
     * Tasks in addBatch order; a task's index here is the key used in the two maps below.
     */
    private List<DownloadTask> mDownloadTasks = new ArrayList<>();
    /**
     * At most one repository per task index; an index without one has no entry.
     */
    private Map<Integer, ResourceRepository> mRepositories = new HashMap<>();
    private Map<Integer, List<DownloadResource>> mResources = new HashMap<>();

    /**
     * Staging area filled by the add calls and moved into the collections above by addBatch.
     */
    private DownloadTask tempTask;
    private ResourceRepository tempRepository;
    private List<DownloadResource> tempResources;

    private static final String TAG = "TaskBatchCreator";

    public TaskBatchCreator() {
    }

    public static TaskBatchCreator creator() {
        return new TaskBatchCreator();
    }

    /**
     * Shortcut for a finished task: progress 100, STATUS_COMPLETED and no error.
     */
    public TaskBatchCreator addCompleteTask(String title,
                                            String description,
                                            long fileSize,
                                            String extra) {
        return this.addTask(title, description, fileSize, 100, DownloadStatus.STATUS_COMPLETED, null, extra);
    }

    public TaskBatchCreator addTask(String title,
                                    String description,
                                    long fileSize,
                                    int progress,
                                    DownloadStatus status,
                                    String error,
                                    String extra) {
        // Replaces any staged task not yet passed to addBatch, so only the last addTask before
        // each addBatch is kept.
        this.tempTask = new DownloadTask();
        this.tempTask.setTitle(title);
        this.tempTask.setDescription(description);
        this.tempTask.setFileSize(fileSize);
        this.tempTask.setProgress(progress);
        this.tempTask.setStatus(status);
        this.tempTask.setError(error);
        this.tempTask.setExtraData(extra);
        return this;
    }

    public TaskBatchCreator addConsumedRepository(String name,
                                                  String uri,
                                                  String extra) {
        return this.addRepository(name, uri, true, extra);
    }

    public TaskBatchCreator addRepository(String name,
                                          String uri,
                                          boolean isConsume,
                                          String extra) {
        // As with tasks, a second addRepository before addBatch replaces the first, which keeps
        // one repository per task.
        this.tempRepository = new ResourceRepository();
        this.tempRepository.setName(name);
        this.tempRepository.setUri(uri);
        this.tempRepository.setConsume(isConsume);
        this.tempRepository.setExtraData(extra);
        return this;
    }

    public TaskBatchCreator addCompleteResource(String uri,
                                                String localPath,
                                                String title,
                                                long fileSize,
                                                String contentType,
                                                String extra) {
        return this.addResource(uri, localPath, title, fileSize, contentType, 100, DownloadStatus.STATUS_COMPLETED, extra);
    }

    public TaskBatchCreator addResource(String uri,
                                        String localPath,
                                        String title,
                                        long fileSize,
                                        String contentType,
                                        int progress,
                                        DownloadStatus status,
                                        String extra) {
        DownloadResource resource = new DownloadResource();
        resource.setUri(uri);
        resource.setLocalPath(localPath);
        resource.setTitle(title);
        resource.setFileSize(fileSize);
        resource.setContentType(contentType);
        resource.setProgress(progress);
        resource.setStatus(status);
        resource.setExtraData(extra);
        // Unlike the task and repository, resources accumulate: each call appends to the staged
        // list until addBatch hands it over.
        if (tempResources == null) {
            tempResources = new ArrayList<>();
        }
        tempResources.add(resource);
        return this;
    }

    public TaskBatchCreator addBatch() {
        if (tempTask != null) {
            mDownloadTasks.add(tempTask);
            if (tempRepository != null) {
                // The task was just appended, so size() - 1 is its index; for the third batch, for
                // example, the repository is stored under key 2.
                mRepositories.put(mDownloadTasks.size() - 1, tempRepository);
                tempRepository = null;
            } else {
                Logger.getLogger().info(TAG, "tempRepository is null");
            }

            if (tempResources != null) {
                mResources.put(mDownloadTasks.size() - 1, tempResources);
                // The resource list is reset here, like the repository above. tempTask stays set, so
                // calling addBatch again without a new addTask adds the same task object a second
                // time.
                tempResources = null;
            } else {
                Logger.getLogger().warn(TAG, "tempResources is null");
            }
        } else {
            // Nothing is reset here, so a staged repository and resources stay pending and are
            // attached to the next task that reaches addBatch.
            Logger.getLogger().warn(TAG, "tempTask is null");
        }
        return this;
    }

    public void commit() {
        // All inserts run inside a single DbflowBrite transaction on the database named
        // "hy_download".
        DbflowBrite.transaction("hy_download", () -> {
            for (int i = 0; i < mDownloadTasks.size(); i++) {
                DownloadTask task = mDownloadTasks.get(i);
                // The task is inserted first so it is already stored when the repository and
                // resources below are linked to it.
                task.insert();

                // Lookups by loop index match the keys addBatch used; a missing entry gives null
                // and that part is skipped.
                ResourceRepository repository = mRepositories.get(i);
                if (repository != null) {
                    repository.setDownloadTask(task);
                    repository.insert();
                }

                List<DownloadResource> resources = mResources.get(i);
                if (resources != null) {
                    for (DownloadResource resource : resources) {
                        resource.setDownloadTask(task);
                        resource.insert();
                    }
                }
            }
        });
    }
}
