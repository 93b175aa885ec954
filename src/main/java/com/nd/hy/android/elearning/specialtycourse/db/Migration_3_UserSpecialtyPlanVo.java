/*
 * Upgrade step that adds one integer status column to the user specialty plan table, named after
 * the table class's status property.
 */
package com.nd.hy.android.elearning.specialtycourse.db;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_3_UserSpecialtyPlanVo extends AlterTableMigration<UserSpecialtyPlanVo> {
    public Migration_3_UserSpecialtyPlanVo(Class<UserSpecialtyPlanVo> table) {
        super(table);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only records the column; the ALTER TABLE statement runs later, and SQLite rejects it if the
     * column already exists.
     */
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, UserSpecialtyPlanVo_Table.status.getNameAlias().getQuery());
    }
}
