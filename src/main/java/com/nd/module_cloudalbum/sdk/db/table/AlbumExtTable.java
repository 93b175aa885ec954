/*
 * Builds the create and existence-check SQL for the current user's pilot album extension table.
 * The table name is computed when an instance is built, so each new instance uses the user id
 * active at that moment.
 */
package com.nd.module_cloudalbum.sdk.db.table;

import com.nd.module_cloudalbum.sdk.operation.UserUtils;

public class AlbumExtTable extends TableSchema {
    //复合主键pilot_album_id+uid
    public String createSql = "CREATE TABLE IF NOT EXISTS " + tableName()
            + " ( pilot_album_id VARCHAR NOT NULL, uid INTEGER, env VARCHAR, org_id VARCHAR, pilot_album_title VARCHAR, pilot_album_create_time VARCHAR, pilot_album_last_update VARCHAR, normal_album_id VARCHAR, pilot_album_status INTEGER, PRIMARY KEY (pilot_album_id,uid))";
    public String countSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName() + "'";

    public String tableName() {
        return "t_pilotalbumext_" + UserUtils.getCurrentUid();
    }
}
