/*
 * Names of the DownloadResource table and its columns, including two foreign-key columns.
 */
package com.nd.sdp.ele.android.download.core.data.model.column;

public interface IResourceColumn {
    String TABLE_NAME = "DownloadResource";
    String COLUMN_RESOURCE_ID = "_id";
    String COLUMN_TITLE = "title";
    String COLUMN_URI = "uri";
    String COLUMN_CONTENT_TYPE = "contentType";
    String COLUMN_PROGRESS = "progress";
    String COLUMN_FILE_SIZE = "fileSize";
    String COLUMN_STATUS = "status";
    String COLUMN_EXTRA_DATA = "extraData";
    String COLUMN_LOCAL_PATH = "localPath";
    String COLUMN_MD5 = "md5";
    /**
     * The two foreign-key columns link a resource to a download task and to a resource repository.
     */
    String FK_COLUMN_TASK = "task";
    String FK_COLUMN_REPOSITORY = "repository";
}
