/*
 * Holds the SQL to create the current user's pilot banner table and to count its entry in
 * sqlite_master. The field initialisers call tableName during construction, so both strings fix
 * the user id read at that moment.
 */
package com.nd.module_cloudalbum.sdk.db.table;

import com.nd.module_cloudalbum.sdk.operation.UserUtils;

/**
 * 精选banner表schema
 */
public class BannerTable extends TableSchema {
    //复合主键
    public String createSql = "CREATE TABLE IF NOT EXISTS " + tableName()
            + " ( pilot_banner_id VARCHAR NOT NULL, uid INTEGER, env VARCHAR, pilot_album_id VARCHAR, pilot_image VARCHAR, pilot_banner VARCHAR, pilot_issue_at VARCHAR, pilot_expire_at VARCHAR, pilot_create_time VARCHAR, pilot_banner_status INTEGER, PRIMARY KEY (pilot_banner_id,uid))";
    public String countSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName() + "'";

    public String tableName() {
        return "t_pilotbanner_" + UserUtils.getCurrentUid();
    }
}
