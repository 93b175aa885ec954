/*
 * Upgrades the user specialty plan table by adding nine columns: text for title, describe, cover
 * URL, appraisal stats, enroll and user enroll, real for total period, and integers for exam and
 * student counts.
 */
package com.nd.hy.android.elearning.specialtycourse.db;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_2_UserSpecialtyPlanVo extends AlterTableMigration<UserSpecialtyPlanVo> {
    public Migration_2_UserSpecialtyPlanVo(Class<UserSpecialtyPlanVo> table) {
        super(table);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only queues the column definitions; AlterTableMigration runs one ALTER TABLE ADD COLUMN per
     * entry later, during migrate.
     */
    @Override
    public void onPreMigrate() {
        // Names come from the table class's property aliases, so renaming a model field changes
        // the column name added here too.
        addColumn(SQLiteType.TEXT, UserSpecialtyPlanVo_Table.title.getNameAlias().getQuery());
        addColumn(SQLiteType.TEXT, UserSpecialtyPlanVo_Table.describe.getNameAlias().getQuery());
        addColumn(SQLiteType.TEXT, UserSpecialtyPlanVo_Table.cover_url.getNameAlias().getQuery());
        addColumn(SQLiteType.REAL, UserSpecialtyPlanVo_Table.total_period.getNameAlias().getQuery());
        addColumn(SQLiteType.INTEGER, UserSpecialtyPlanVo_Table.exam_count.getNameAlias().getQuery());
        addColumn(SQLiteType.INTEGER, UserSpecialtyPlanVo_Table.student_count.getNameAlias().getQuery());
        addColumn(SQLiteType.TEXT, UserSpecialtyPlanVo_Table.appraise_stat_info.getNameAlias().getQuery());
        addColumn(SQLiteType.TEXT, UserSpecialtyPlanVo_Table.enroll.getNameAlias().getQuery());
        addColumn(SQLiteType.TEXT, UserSpecialtyPlanVo_Table.user_enroll.getNameAlias().getQuery());
    }
}
