/*
 * Names of the ResourceRepository table and its columns, the same names the table and container
 * classes use.
 */
package com.nd.sdp.ele.android.download.core.data.model.column;

public interface IRepositoryColumn {
    String TABLE_NAME = "ResourceRepository";
    String COLUMN_REPOSITORY_ID = "_id";
    String COLUMN_NAME = "name";
    String COLUMN_URI = "uri";
    String COLUMN_CONSUME = "consume";
    String COLUMN_EXTRA_DATA = "extraData";
    /**
     * Holds the _id of the DownloadTask this repository belongs to.
     */
    String FK_COLUMN_TASK = "task";
}
