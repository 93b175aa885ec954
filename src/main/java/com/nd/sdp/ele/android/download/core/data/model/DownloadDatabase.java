/*
 * Declares the DBFlow database by name and schema version, and holds the migration that moves an
 * existing schema to version 2 by adding a text md5 column to the DownloadResource table.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = DownloadDatabase.NAME, version = DownloadDatabase.VERSION)
public class DownloadDatabase {

    public static final String NAME = "hy_download";

    /**
     * Migration2 takes this constant as its target version, so raising it also moves the md5
     * migration to the new number.
     */
    public static final int VERSION = 2;

    public DownloadDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 版本 2 升级: 为 DownloadResource 表添加 md5 列
     */
    @com.raizlabs.android.dbflow.annotation.Migration(version = VERSION, priority = 1, database = DownloadDatabase.class)
    public static class Migration2 extends AlterTableMigration<DownloadResource> {

        public Migration2(Class<DownloadResource> table) {
            super(table);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "md5");
        }
    }
}
