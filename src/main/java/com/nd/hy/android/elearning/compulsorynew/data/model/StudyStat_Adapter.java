/*
 * Maps StudyStat objects to and from the SQLite table `StudyStat` for DBFlow. The path matches the
 * StudyLog adapter: insert binders cover the five data columns, the full binders put the `did` key
 * first and delegate, loadFromCursor reads columns back by name, and exists checks the `did`
 * primary key. The data fields are private, so every access goes through StudyStat's getters and
 * setters, while `did` is read and written directly. Bind positions and placeholder order in the
 * query strings must stay in step.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class StudyStat_Adapter extends ModelAdapter<StudyStat> {
    public StudyStat_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<StudyStat> getModelClass() {
        return StudyStat.class;
    }

    @Override
    public final String getTableName() {
        return "`StudyStat`";
    }

    /**
     * Stores the generated row id in `did` after an insert so that later updates and the exists
     * check target that row.
     */
    @Override
    public final void updateAutoIncrement(StudyStat model, Number id) {
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyStat model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudyStat_Table.getAllColumnProperties();
    }

    /**
     * All five columns are primitives, so none needs a null check or putNull; `did` is left out so
     * SQLite assigns it.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyStat model) {
        values.put(StudyStat_Table.studyCourse.getCursorKey(), model.getStudyCourse());
        values.put(StudyStat_Table.projectId.getCursorKey(), model.getProjectId());
        values.put(StudyStat_Table.studyDays.getCursorKey(), model.getStudyDays());
        values.put(StudyStat_Table.totalStudyMinutes.getCursorKey(), model.getTotalStudyMinutes());
        values.put(StudyStat_Table.userId.getCursorKey(), model.getUserId());
    }

    /**
     * Adds `did` ahead of the data columns so an update or provider write identifies the row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, StudyStat model) {
        values.put(StudyStat_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    /**
     * Positions start+1 to start+5 follow getInsertStatementQuery's column order; the int getters
     * widen to long for bindLong. With start 1, studyCourse lands at 2 and userId at 6, after
     * `did` at 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyStat model, int start) {
        statement.bindLong(start + 1, model.getStudyCourse());
        statement.bindLong(start + 2, model.getProjectId());
        statement.bindLong(start + 3, model.getStudyDays());
        statement.bindLong(start + 4, model.getTotalStudyMinutes());
        statement.bindLong(start + 5, model.getUserId());
    }

    /**
     * Fills the six placeholders of getCompiledStatementQuery, with `did` at position 1 and the
     * insert columns shifted by one.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, StudyStat model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Five placeholders without `did`, paired with bindToInsertStatement at start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudyStat`" +
        "(`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?)";
    }

    /**
     * Six placeholders with `did` first, paired with bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyStat`" +
        "(`did`,`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * `did` is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids from 1 up and never reuses
     * them; IF NOT EXISTS allows this to run again without error.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StudyStat`" +
        "(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`studyCourse` INTEGER,`projectId` INTEGER,`studyDays` INTEGER,`totalStudyMinutes` INTEGER,`userId` INTEGER);";
    }

    /**
     * Resolves each column by name. A missing or NULL column sets that field to 0 through its
     * setter, so a partial projection such as just `userId` still overwrites every field of a
     * reused model. userId is read with getLong and the other data columns with getInt.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, StudyStat model) {
        int indexdid = cursor.getColumnIndex("did");
        if (indexdid != -1 && !cursor.isNull(indexdid)) {
            model.did = cursor.getLong(indexdid);
        } else {
            model.did = 0;
        }
        int indexstudyCourse = cursor.getColumnIndex("studyCourse");
        if (indexstudyCourse != -1 && !cursor.isNull(indexstudyCourse)) {
            model.setStudyCourse(cursor.getInt(indexstudyCourse));
        } else {
            model.setStudyCourse(0);
        }
        int indexprojectId = cursor.getColumnIndex("projectId");
        if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
            model.setProjectId(cursor.getInt(indexprojectId));
        } else {
            model.setProjectId(0);
        }
        int indexstudyDays = cursor.getColumnIndex("studyDays");
        if (indexstudyDays != -1 && !cursor.isNull(indexstudyDays)) {
            model.setStudyDays(cursor.getInt(indexstudyDays));
        } else {
            model.setStudyDays(0);
        }
        int indextotalStudyMinutes = cursor.getColumnIndex("totalStudyMinutes");
        if (indextotalStudyMinutes != -1 && !cursor.isNull(indextotalStudyMinutes)) {
            model.setTotalStudyMinutes(cursor.getInt(indextotalStudyMinutes));
        } else {
            model.setTotalStudyMinutes(0);
        }
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            model.setUserId(cursor.getLong(indexuserId));
        } else {
            model.setUserId(0);
        }
    }

    /**
     * A `did` of 0 or below means the row was never inserted, so the method returns false without
     * a query. Otherwise it counts rows matching `did`: for example, did 3 gives COUNT(*) WHERE
     * `did`=3, and a count of 1 returns true.
     */
    @Override
    public final boolean exists(StudyStat model, DatabaseWrapper wrapper) {
        return model.did > 0 && new Select(Method.count()).from(StudyStat.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * `did` is the only key column, so the clause holds one equality.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyStat model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StudyStat_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final StudyStat newInstance() {
        return new StudyStat();
    }

    /**
     * Uses the StudyStat_Table lookup, so unknown column names fail there.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return StudyStat_Table.getProperty(name);
    }
}
