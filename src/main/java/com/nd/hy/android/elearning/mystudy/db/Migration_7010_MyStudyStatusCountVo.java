/*
 * At schema 7010, the current database version, adds an INTEGER studying_require_course_count
 * column to the same count table.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 数据库迁移表升级
 */
@Migration(version = 7010, database = EleMyStudyDatabase.class, priority = 0)
public class Migration_7010_MyStudyStatusCountVo extends AlterTableMigration<MyStudyStatusCountVo> {

    public Migration_7010_MyStudyStatusCountVo(Class<MyStudyStatusCountVo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // An install already at 6010 runs only this step. One below 6010 runs both column
        // additions in ascending version order.
        addColumn(SQLiteType.INTEGER, MyStudyStatusCountVo_Table.studying_require_course_count.getNameAlias().getQuery());
    }
}
