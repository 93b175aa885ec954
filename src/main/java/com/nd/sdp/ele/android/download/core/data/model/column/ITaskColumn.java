/*
 * Names of the DownloadTask table and its columns; unlike the other two tables, it declares no
 * foreign-key column.
 */
package com.nd.sdp.ele.android.download.core.data.model.column;

public interface ITaskColumn {
    String TABLE_NAME = "DownloadTask";
    /**
     * The task columns of the other tables store this _id value.
     */
    String COLUMN_TASK_ID = "_id";
    String COLUMN_TITLE = "title";
    String COLUMN_FILE_SIZE = "fileSize";
    String COLUMN_PROGRESS = "progress";
    String COLUMN_STATUS = "status";
    String COLUMN_EXTRA_DATA = "extraData";
    String COLUMN_DESCRIPTION = "description";
    String COLUMN_ERROR = "error";
}
