package com.nd.module_emotion.smiley.sdk.manager.db.tables;

/**
 * Columns every emotion table has: the row id, the owner (user and environment) and the times.
 */
public interface EmotionBaseTable {
    /**
     * Every table built on this interface must create all five columns.
     */
    String COLUMN_ID = "_id";
    String COLUMN_UID = "_uid";
    String COLUMN_ENV = "_env";
    String COLUMN_CREATE_TIME = "_create_time";
    String COLUMN_MODIFY_TIME = "_modify_time";
}
