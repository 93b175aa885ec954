/*
 * At schema 362, upgrades the study-list table by adding an INTEGER count column. DBFlow calls
 * onPreMigrate to queue the column before the ALTER statements run.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 数据库迁移表升级
 */
@Migration(version = 362, database = EleMyStudyDatabase.class, priority = 0)
public class Migration_362_EleStudyListInfo extends AlterTableMigration<EleStudyListInfo> {

    public Migration_362_EleStudyListInfo(Class<EleStudyListInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Existing rows get NULL in the new column because no default is given.
        addColumn(SQLiteType.INTEGER, EleStudyListInfo_Table.count.getNameAlias().getQuery());
    }
}
