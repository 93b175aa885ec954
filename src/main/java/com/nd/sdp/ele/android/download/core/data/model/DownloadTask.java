/*
 * Holds one download task's title, description, size, progress, status, error and extra data, plus
 * the ResourceRepository and DownloadResource rows tied to it by task id. Instances come from the
 * nested Builder, or from database rows through DownloadTask_Adapter. The two list getters query
 * their child tables lazily when the in-memory list is null or empty. The is... checks all forward
 * to the current DownloadStatus, and delete() removes child rows before the task row inside one
 * DbflowBrite transaction.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.ITaskColumn;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务
 */
public class DownloadTask extends BaseBriteModel implements ITaskColumn, Serializable {
    public static final long UNKNOWN_SIZE = -2;

    /**
     * Row id that DownloadTask_Adapter.updateAutoIncrement writes in after an insert; it stays 0
     * for a task never saved, so the child-table queries below then filter on task id 0.
     */
    long _id;

    List<ResourceRepository> resourceRepositories;

    List<DownloadResource> downloadResources;

    String title;

    String description;

    long fileSize;

    int progress;

    /**
     * Starts as STATUS_UNDEFINED for both constructors, since the builder constructor does not set
     * it; the is... methods below dereference it directly.
     */
    DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;

    String error;

    String extraData;

    /**
     * No-argument constructor used by DownloadTask_Adapter.newInstance before loadFromCursor fills
     * the fields; the guarded branch never runs because Boolean.FALSE unboxes to false.
     */
    public DownloadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The two lists are taken by reference, so adding to the builder after build() also changes
     * this task's lists. Progress, error and _id keep their defaults of 0, null and 0.
     */
    public DownloadTask(Builder builder) {
        title = builder.title;
        description = builder.description;
        fileSize = builder.fileSize;
        extraData = builder.extraData;
        resourceRepositories = builder.resourceRepositories;
        downloadResources = builder.downloadResources;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public long getTaskId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Loads the repositories whose task column equals _id. An empty list counts as not loaded, so
     * a task with no repositories runs the query again on every call; a non-empty list is returned
     * as cached and never refreshed.
     */
    public List<ResourceRepository> getRepositories() {
        if (resourceRepositories == null || resourceRepositories.isEmpty()) {
            resourceRepositories = SQLite.select().from(ResourceRepository.class)
                    .where(ResourceRepository_Table.task.eq(_id))
                    .queryList();
        }
        return resourceRepositories;
    }

    public void setResourceRepositories(List<ResourceRepository> resourceRepositories) {
        this.resourceRepositories = resourceRepositories;
    }

    /**
     * Same lazy rule as getRepositories, over the DownloadResource table.
     */
    public List<DownloadResource> getResources() {
        if (downloadResources == null || downloadResources.isEmpty()) {
            downloadResources = SQLite.select().from(DownloadResource.class)
                    .where(DownloadResource_Table.task.eq(_id))
                    .queryList();
        }
        return downloadResources;
    }

    public void setDownloadResources(List<DownloadResource> downloadResources) {
        this.downloadResources = downloadResources;
    }

    public boolean isPreparing() {
        return status.isPreparing();
    }

    public boolean isDownloading() {
        return status.isDownloading();
    }

    public boolean isWaiting() {
        return status.isWaiting();
    }

    public boolean isPause() {
        return status.isPause();
    }

    public boolean isCompleted() {
        return status.isCompleted();
    }

    public boolean isError() {
        return status.isError();
    }

    public boolean isRunning() {
        return status.isRunning();
    }

    /**
     * List-adding methods create their list on first use, so repository(a).repository(b) yields
     * [a, b].
     */
    public static class Builder {
        private String title;
        private String description;
        private long fileSize;
        private String extraData;

        private List<ResourceRepository> resourceRepositories;
        private List<DownloadResource> downloadResources;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder extraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder repository(ResourceRepository resourceRepository) {
            if (resourceRepositories == null) {
                resourceRepositories = new ArrayList<>();
            }
            resourceRepositories.add(resourceRepository);
            return this;
        }

        /**
         * Appends to any repositories already added rather than replacing them; a null argument
         * makes addAll throw NullPointerException.
         */
        public Builder repositories(List<ResourceRepository> resourceRepositories) {
            if (this.resourceRepositories == null) {
                this.resourceRepositories = new ArrayList<>();
            }
            this.resourceRepositories.addAll(resourceRepositories);
            return this;
        }

        public Builder resource(DownloadResource downloadResource) {
            if (downloadResources == null) {
                downloadResources = new ArrayList<>();
            }
            downloadResources.add(downloadResource);
            return this;
        }

        /**
         * Appends like repositories(): resource(r1) then resources([r2, r3]) gives [r1, r2, r3].
         */
        public Builder resources(List<DownloadResource> downloadResources) {
            if (this.downloadResources == null) {
                this.downloadResources = new ArrayList<>();
            }
            this.downloadResources.addAll(downloadResources);
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }

    }

    /**
     * Resources, then repositories, then the task row are deleted in one DbflowBrite.transaction
     * on the hy_download database; the lazy getters load the children first if needed.
     */
    @Override
    public void delete() {
        DbflowBrite.transaction("hy_download",
                () -> {
                    DbflowBrite.delete(DownloadResource.class, getResources());
                    DbflowBrite.delete(ResourceRepository.class, getRepositories());
                    DbflowBrite.delete(DownloadTask.this);
                });
    }
}
