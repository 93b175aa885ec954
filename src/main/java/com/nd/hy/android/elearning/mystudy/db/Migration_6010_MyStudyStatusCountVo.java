/*
 * When an older database is upgraded through schema 6010, adds an INTEGER require_course_count
 * column to the study-status count table.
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
@Migration(version = 6010, database = EleMyStudyDatabase.class, priority = 0)
public class Migration_6010_MyStudyStatusCountVo extends AlterTableMigration<MyStudyStatusCountVo> {

    public Migration_6010_MyStudyStatusCountVo(Class<MyStudyStatusCountVo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Example: upgrading from 3122 to 7010 runs this step and the 7010 one, but not 362 or
        // 3121, whose versions are below the old one.
        addColumn(SQLiteType.INTEGER, MyStudyStatusCountVo_Table.require_course_count.getNameAlias().getQuery());
    }
}
