/*
 * Table and column names used by the UploadTask annotations and by its generated SQL.
 */
package com.nd.hy.android.cs.wrap.model;

public interface DbConstants {

    interface Table {
        String UPLOAD_TASK = "UploadTask";
    }

    interface Column {
        String DATA = "data";
        String SESSION = "session";
        String DENTRY_ID = "dentryId";
    }
}
