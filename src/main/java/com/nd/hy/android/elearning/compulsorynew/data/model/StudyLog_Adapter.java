/*
 * Maps StudyLog objects to and from the SQLite table `StudyLog` for DBFlow's ModelAdapter. Writes
 * go either through ContentValues or through prepared statements: bindToContentValues and
 * bindToStatement put the `id` key first and then delegate to the insert-only binders, which cover
 * the other ten columns. loadFromCursor is the read path, and exists checks persistence through
 * the single-column `id` primary-key clause. The model's public fields are the only shared state,
 * and the placeholder positions in the query strings must stay in the same order as the bind
 * indexes.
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

public final class StudyLog_Adapter extends ModelAdapter<StudyLog> {
    public StudyLog_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<StudyLog> getModelClass() {
        return StudyLog.class;
    }

    @Override
    public final String getTableName() {
        return "`StudyLog`";
    }

    /**
     * Called after an insert to copy the SQLite-generated row id back into the model; the Number
     * is narrowed to a long.
     */
    @Override
    public final void updateAutoIncrement(StudyLog model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Returns the current key, boxed; 0 means loadFromCursor found no `id` value or the row has
     * not been assigned one yet.
     */
    @Override
    public final Number getAutoIncrementingId(StudyLog model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudyLog_Table.getAllColumnProperties();
    }

    /**
     * Writes every column except `id`, so SQLite assigns the AUTOINCREMENT key. Only the three
     * String fields are null-checked and written with putNull; the numeric fields are put directly
     * as primitives. Keys come from StudyLog_Table so they match the column names in
     * getCreationQuery.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyLog model) {
        if (model.logId != null) {
            values.put(StudyLog_Table.logId.getCursorKey(), model.logId);
        } else {
            values.putNull(StudyLog_Table.logId.getCursorKey());
        }
        values.put(StudyLog_Table.projectId.getCursorKey(), model.projectId);
        if (model.taskId != null) {
            values.put(StudyLog_Table.taskId.getCursorKey(), model.taskId);
        } else {
            values.putNull(StudyLog_Table.taskId.getCursorKey());
        }
        values.put(StudyLog_Table.userId.getCursorKey(), model.userId);
        if (model.studyDate != null) {
            values.put(StudyLog_Table.studyDate.getCursorKey(), model.studyDate);
        } else {
            values.putNull(StudyLog_Table.studyDate.getCursorKey());
        }
        values.put(StudyLog_Table.studyDuration.getCursorKey(), model.studyDuration);
        values.put(StudyLog_Table.userCourseHours.getCursorKey(), model.userCourseHours);
        values.put(StudyLog_Table.dailyTaskIsFinish.getCursorKey(), model.dailyTaskIsFinish);
        values.put(StudyLog_Table.hasStudyTask.getCursorKey(), model.hasStudyTask);
        values.put(StudyLog_Table.isWeekFinished.getCursorKey(), model.isWeekFinished);
    }

    /**
     * Full row for updates or provider writes: the `id` is put first and then the same ten columns
     * as an insert.
     */
    @Override
    public final void bindToContentValues(ContentValues values, StudyLog model) {
        values.put(StudyLog_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Binds ten values at positions start+1 through start+10 in the column order of
     * getInsertStatementQuery. With start 0 this fills the insert statement's ten placeholders;
     * with start 1 (from bindToStatement) logId lands at 2 and isWeekFinished at 11, after `id` at
     * 1. Reordering these binds without changing both query strings would put values in the wrong
     * columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyLog model, int start) {
        if (model.logId != null) {
            statement.bindString(start + 1, model.logId);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.projectId);
        if (model.taskId != null) {
            statement.bindString(start + 3, model.taskId);
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.userId);
        if (model.studyDate != null) {
            statement.bindString(start + 5, model.studyDate);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.studyDuration);
        // Bound as a double into a REAL column, but loadFromCursor reads it back with getFloat.
        statement.bindDouble(start + 7, model.userCourseHours);
        statement.bindLong(start + 8, model.dailyTaskIsFinish);
        statement.bindLong(start + 9, model.hasStudyTask);
        statement.bindLong(start + 10, model.isWeekFinished);
    }

    /**
     * Fills the eleven-placeholder getCompiledStatementQuery: `id` at position 1, then the insert
     * columns shifted by one.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, StudyLog model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Omits `id`, so SQLite picks the next AUTOINCREMENT value; the ten placeholders pair with
     * bindToInsertStatement(start 0).
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudyLog`" +
        "(`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Includes `id` as the first of eleven placeholders, matching bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyLog`" +
        "(`id`,`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes this statement a no-op when the table already exists, so running it
     * again does not fail.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StudyLog`" +
        "(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`logId` TEXT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`studyDate` TEXT,`studyDuration` INTEGER,`userCourseHours` REAL,`dailyTaskIsFinish` INTEGER,`hasStudyTask` INTEGER,`isWeekFinished` INTEGER);";
    }

    /**
     * Looks up each column by name rather than by position, so any projection order works. A
     * column that is absent (index -1) or SQL NULL resets the field to 0 or null. Every field is
     * therefore overwritten, and a reused model keeps no values from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, StudyLog model) {
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.id = cursor.getLong(indexid);
        } else {
            model.id = 0;
        }
        int indexlogId = cursor.getColumnIndex("logId");
        if (indexlogId != -1 && !cursor.isNull(indexlogId)) {
            model.logId = cursor.getString(indexlogId);
        } else {
            model.logId = null;
        }
        int indexprojectId = cursor.getColumnIndex("projectId");
        if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
            model.projectId = cursor.getInt(indexprojectId);
        } else {
            model.projectId = 0;
        }
        int indextaskId = cursor.getColumnIndex("taskId");
        if (indextaskId != -1 && !cursor.isNull(indextaskId)) {
            model.taskId = cursor.getString(indextaskId);
        } else {
            model.taskId = null;
        }
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            model.userId = cursor.getLong(indexuserId);
        } else {
            model.userId = 0;
        }
        int indexstudyDate = cursor.getColumnIndex("studyDate");
        if (indexstudyDate != -1 && !cursor.isNull(indexstudyDate)) {
            model.studyDate = cursor.getString(indexstudyDate);
        } else {
            model.studyDate = null;
        }
        int indexstudyDuration = cursor.getColumnIndex("studyDuration");
        if (indexstudyDuration != -1 && !cursor.isNull(indexstudyDuration)) {
            model.studyDuration = cursor.getInt(indexstudyDuration);
        } else {
            model.studyDuration = 0;
        }
        int indexuserCourseHours = cursor.getColumnIndex("userCourseHours");
        if (indexuserCourseHours != -1 && !cursor.isNull(indexuserCourseHours)) {
            // Read as a float even though the value was bound as a double, so precision beyond
            // float is lost on the round trip.
            model.userCourseHours = cursor.getFloat(indexuserCourseHours);
        } else {
            model.userCourseHours = 0;
        }
        int indexdailyTaskIsFinish = cursor.getColumnIndex("dailyTaskIsFinish");
        if (indexdailyTaskIsFinish != -1 && !cursor.isNull(indexdailyTaskIsFinish)) {
            model.dailyTaskIsFinish = cursor.getInt(indexdailyTaskIsFinish);
        } else {
            model.dailyTaskIsFinish = 0;
        }
        int indexhasStudyTask = cursor.getColumnIndex("hasStudyTask");
        if (indexhasStudyTask != -1 && !cursor.isNull(indexhasStudyTask)) {
            model.hasStudyTask = cursor.getInt(indexhasStudyTask);
        } else {
            model.hasStudyTask = 0;
        }
        int indexisWeekFinished = cursor.getColumnIndex("isWeekFinished");
        if (indexisWeekFinished != -1 && !cursor.isNull(indexisWeekFinished)) {
            model.isWeekFinished = cursor.getInt(indexisWeekFinished);
        } else {
            model.isWeekFinished = 0;
        }
    }

    /**
     * An id of 0 or below returns false without running a query; otherwise it counts rows matching
     * the primary-key clause, for example id 7 gives SELECT COUNT(*) ... WHERE `id`=7, and any
     * count above 0 means the row exists.
     */
    @Override
    public final boolean exists(StudyLog model, DatabaseWrapper wrapper) {
        return model.id > 0 && new Select(Method.count()).from(StudyLog.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * The key is the single `id` column, so the clause holds one equality.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyLog model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StudyLog_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final StudyLog newInstance() {
        return new StudyLog();
    }

    /**
     * Delegates to StudyLog_Table.getProperty, which throws IllegalArgumentException for unknown
     * column names.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return StudyLog_Table.getProperty(name);
    }
}
