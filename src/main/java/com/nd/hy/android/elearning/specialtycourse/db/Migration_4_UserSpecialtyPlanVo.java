/*
 * Adds seven columns to the user specialty plan table: integers for type, ismapenabled and the
 * passed exam count, and reals for the user's required and optional scores and the required and
 * optional pass scores.
 */
package com.nd.hy.android.elearning.specialtycourse.db;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_4_UserSpecialtyPlanVo extends AlterTableMigration<UserSpecialtyPlanVo> {
    public Migration_4_UserSpecialtyPlanVo(Class<UserSpecialtyPlanVo> table) {
        super(table);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Columns are queued in call order and added in that order, so each lands after every column
     * already in the table.
     */
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, UserSpecialtyPlanVo_Table.type.getNameAlias().getQuery());
        addColumn(SQLiteType.INTEGER, UserSpecialtyPlanVo_Table.ismapenabled.getNameAlias().getQuery());
        addColumn(SQLiteType.INTEGER, UserSpecialtyPlanVo_Table.passed_exam_count.getNameAlias().getQuery());
        // Scores use REAL, SQLite's floating-point storage class, so fractional values keep their
        // decimals.
        addColumn(SQLiteType.REAL, UserSpecialtyPlanVo_Table.user_required_score.getNameAlias().getQuery());
        addColumn(SQLiteType.REAL, UserSpecialtyPlanVo_Table.user_optional_score.getNameAlias().getQuery());
        addColumn(SQLiteType.REAL, UserSpecialtyPlanVo_Table.pass_required_score.getNameAlias().getQuery());
        addColumn(SQLiteType.REAL, UserSpecialtyPlanVo_Table.pass_optional_score.getNameAlias().getQuery());
    }
}
