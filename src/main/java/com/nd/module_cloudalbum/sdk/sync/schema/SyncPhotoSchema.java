/*
 * Holds the SQL that creates the t_sync_photo table for photo sync records, built once when the
 * class is initialised.
 */
package com.nd.module_cloudalbum.sdk.sync.schema;

import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 照片同步表结构
 */
public class SyncPhotoSchema {

    /**
     * IF NOT EXISTS leaves an existing table as it is, so columns added here do not reach a table
     * that is already there. sync_state defaults to SyncState.DIRTY's value, so rows inserted
     * without a state start dirty.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder()
            .append("CREATE TABLE IF NOT EXISTS t_sync_photo ( ")
            .append("photo_id").append(" VARCHAR, ")
            .append("principal_id").append(" VARCHAR, ")
            .append("user_id").append(" VARCHAR, ")
            .append("album_id").append(" VARCHAR, ")
            .append("image").append(" VARCHAR, ")
            .append("title").append(" VARCHAR, ")
            .append("description").append(" VARCHAR, ")
            .append("create_time").append(" VARCHAR, ")
            .append("ver").append(" VARCHAR, ")
            .append("sync_state").append(" INTEGER DEFAULT ").append(SyncState.DIRTY.getValue()).append(", ")
            .append("owner").append(" VARCHAR, ")
            .append("_uid").append(" VARCHAR, ")
            .append("_env").append(" VARCHAR, ")
            .append("_modify_time").append(" INTEGER )")
            .toString();

    static {
        // 仅引用Hack类，条件恒为假，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
