package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.IResourceColumn;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;

/**
 * 下载资源: one file of a download task, stored in the DownloadResource table. It belongs to a
 * task and to the repository that produced it, both held as foreign keys by _id.
 */
public class DownloadResource extends BaseBriteModel implements IResourceColumn, Serializable {

    long _id;

    String uri;

    String localPath;

    String title;

    long fileSize;

    String contentType;

    int progress;

    /**
     * New resources start as STATUS_UNDEFINED.
     */
    DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;

    String extraData;

    String md5;

    /**
     * These hold only the referenced row's _id until the getter loads the full row.
     */
    ForeignKeyContainer<ResourceRepository> repositoryContainer;

    ForeignKeyContainer<DownloadTask> downloadTaskContainer;

    public DownloadResource() {
        // Boolean.FALSE unboxes to false, so this never runs; it only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies only uri, title, fileSize and extraData; status stays STATUS_UNDEFINED and _id stays
     * 0.
     */
    public DownloadResource(Builder builder) {
        uri = builder.uri;
        title = builder.title;
        fileSize = builder.fileSize;
        extraData = builder.extraData;
    }

    /**
     * Starts a builder for a resource at the given uri.
     */
    public static Builder Builder(String uri) {
        // Same as new Builder(uri).
        return new Builder(uri);
    }

    public long getResId() {
        // The row's _id, which keeps the Java default 0 until it is set.
        return _id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public ResourceRepository getRepository() {
        // Loads the row on each call; null when no repository is linked.
        return repositoryContainer == null ? null : repositoryContainer.load();
    }

    public void setRepository(ResourceRepository repository) {
        // Only the repository's _id is kept, so it should already be saved.
        repositoryContainer = FlowManager.getContainerAdapter(ResourceRepository.class).toForeignKeyContainer(repository);
    }

    /**
     * As with the repository, only the task's _id is kept, so the task should already be saved.
     */
    public void setDownloadTask(DownloadTask task) {
        downloadTaskContainer = FlowManager.getContainerAdapter(DownloadTask.class).toForeignKeyContainer(task);
    }

    /**
     * Every field but the uri is optional; an unset fileSize stays 0 (not yet known).
     */
    public static class Builder {
        private String uri;
        private String title;
        private long fileSize;
        private String extraData;

        public Builder(String uri) {
            this.uri = uri;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder title(String title) {
            this.title = title;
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

        public DownloadResource build() {
            return new DownloadResource(this);
        }
    }
}
