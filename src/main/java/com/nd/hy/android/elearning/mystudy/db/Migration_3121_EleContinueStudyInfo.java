/*
 * When an installed database is upgraded past schema 3121, adds a display_name TEXT column to the
 * continue-study table. Rows written by older versions then have the column that
 * EleContinueStudyInfo maps.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 数据库迁移表升级
 */
@Migration(version = 3121, database = EleMyStudyDatabase.class, priority = 0)
public class Migration_3121_EleContinueStudyInfo extends AlterTableMigration<EleContinueStudyInfo>
{

    public Migration_3121_EleContinueStudyInfo(Class<EleContinueStudyInfo> table)
    {
        super(table);
    }

    @Override
    public void onPreMigrate()
    {
        super.onPreMigrate();
        // The column name is taken from the table property, which keeps it equal to the model's
        // @Column name.
        addColumn(SQLiteType.TEXT, EleContinueStudyInfo_Table.display_name.getNameAlias().getQuery());
    }
}
