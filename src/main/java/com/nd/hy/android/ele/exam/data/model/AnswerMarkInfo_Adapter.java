/*
 * Maps AnswerMarkInfo objects to and from rows of the AnswerMarkInfo SQLite table for DBFlow. It
 * supplies the create and insert SQL, binds model fields either to ContentValues or to compiled
 * statements, reads rows back from a Cursor, and builds the primary-key condition used for
 * existence checks. Column metadata comes from AnswerMarkInfo_Table, so the column order in the
 * insert SQL strings must stay in step with the bind positions. The database assigns primaryId
 * through AUTOINCREMENT, and updateAutoIncrement writes that id back into the model.
 */
package com.nd.hy.android.ele.exam.data.model;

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

public final class AnswerMarkInfo_Adapter extends ModelAdapter<AnswerMarkInfo> {
    public AnswerMarkInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<AnswerMarkInfo> getModelClass() {
        return AnswerMarkInfo.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned already backquoted so it can be placed directly into generated SQL.
        return "`AnswerMarkInfo`";
    }

    @Override
    public final void updateAutoIncrement(AnswerMarkInfo model, Number id) {
        model.setPrimaryId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(AnswerMarkInfo model) {
        return model.getPrimaryId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "primaryId";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates to AnswerMarkInfo_Table so the column list is defined in one place.
        return AnswerMarkInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, AnswerMarkInfo model) {
        if (model.getQuestionId() != null) {
            values.put(AnswerMarkInfo_Table.questionId.getCursorKey(), model.getQuestionId());
        } else {
            values.putNull(AnswerMarkInfo_Table.questionId.getCursorKey());
        }
        values.put(AnswerMarkInfo_Table.questionVersion.getCursorKey(), model.getQuestionVersion());
        values.put(AnswerMarkInfo_Table.questionIndex.getCursorKey(), model.getQuestionIndex());
        if (model.getExamId() != null) {
            values.put(AnswerMarkInfo_Table.examId.getCursorKey(), model.getExamId());
        } else {
            values.putNull(AnswerMarkInfo_Table.examId.getCursorKey());
        }
        if (model.getSessionId() != null) {
            values.put(AnswerMarkInfo_Table.sessionId.getCursorKey(), model.getSessionId());
        } else {
            values.putNull(AnswerMarkInfo_Table.sessionId.getCursorKey());
        }
        if (model.getUserId() != null) {
            values.put(AnswerMarkInfo_Table.userId.getCursorKey(), model.getUserId());
        } else {
            values.putNull(AnswerMarkInfo_Table.userId.getCursorKey());
        }
        // SQLite has no boolean type, so mark is stored as 1 for true and 0 for false;
        // loadFromCursor turns only a stored 1 back into true.
        values.put(AnswerMarkInfo_Table.mark.getCursorKey(), model.getMark() ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues values, AnswerMarkInfo model) {
        // Puts primaryId first and then delegates the other seven columns, giving the full
        // eight-column set, whatever key value the model holds.
        values.put(AnswerMarkInfo_Table.primaryId.getCursorKey(), model.getPrimaryId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AnswerMarkInfo model, int start) {
        if (model.getQuestionId() != null) {
            statement.bindString(start + 1, model.getQuestionId());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, (long) model.getQuestionVersion());
        statement.bindLong(start + 3, (long) model.getQuestionIndex());
        if (model.getExamId() != null) {
            statement.bindString(start + 4, model.getExamId());
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getSessionId() != null) {
            statement.bindString(start + 5, model.getSessionId());
        } else {
            statement.bindNull(start + 5);
        }
        if (model.getUserId() != null) {
            statement.bindString(start + 6, model.getUserId());
        } else {
            statement.bindNull(start + 6);
        }
        statement.bindLong(start + 7, model.getMark() ? (long) 1 : (long) 0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, AnswerMarkInfo model) {
        // The key takes placeholder 1, and the rest are shifted by one to match the eight-column
        // order of getCompiledStatementQuery.
        statement.bindLong(1, model.getPrimaryId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column list must match the bind positions that bindToInsertStatement uses with start
        // 0. primaryId is left out so the database assigns it.
        return "INSERT INTO `AnswerMarkInfo`(`questionId`,`questionVersion`,`questionIndex`,`examId`,`sessionId`,`userId`,`mark`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AnswerMarkInfo`(`primaryId`,`questionId`,`questionVersion`,`questionIndex`,`examId`,`sessionId`,`userId`,`mark`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes creation a no-op when the table is already present. AUTOINCREMENT on
        // primaryId keeps SQLite from reusing ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `AnswerMarkInfo`(`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`questionId` TEXT,`questionVersion` INTEGER,`questionIndex` INTEGER,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`mark` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, AnswerMarkInfo model) {
        int indexprimaryId = cursor.getColumnIndex("primaryId");
        if (indexprimaryId != -1 && !cursor.isNull(indexprimaryId)) {
            model.setPrimaryId(cursor.getLong(indexprimaryId));
        } else {
            model.setPrimaryId((long) 0);
        }
        int indexquestionId = cursor.getColumnIndex("questionId");
        if (indexquestionId == -1 || cursor.isNull(indexquestionId)) {
            model.setQuestionId(null);
        } else {
            model.setQuestionId(cursor.getString(indexquestionId));
        }
        int indexquestionVersion = cursor.getColumnIndex("questionVersion");
        if (indexquestionVersion != -1 && !cursor.isNull(indexquestionVersion)) {
            model.setQuestionVersion(cursor.getInt(indexquestionVersion));
        } else {
            model.setQuestionVersion(0);
        }
        int indexquestionIndex = cursor.getColumnIndex("questionIndex");
        if (indexquestionIndex != -1 && !cursor.isNull(indexquestionIndex)) {
            model.setQuestionIndex(cursor.getInt(indexquestionIndex));
        } else {
            model.setQuestionIndex(0);
        }
        int indexexamId = cursor.getColumnIndex("examId");
        if (indexexamId == -1 || cursor.isNull(indexexamId)) {
            model.setExamId(null);
        } else {
            model.setExamId(cursor.getString(indexexamId));
        }
        int indexsessionId = cursor.getColumnIndex("sessionId");
        if (indexsessionId == -1 || cursor.isNull(indexsessionId)) {
            model.setSessionId(null);
        } else {
            model.setSessionId(cursor.getString(indexsessionId));
        }
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId == -1 || cursor.isNull(indexuserId)) {
            model.setUserId(null);
        } else {
            model.setUserId(cursor.getString(indexuserId));
        }
        int indexmark = cursor.getColumnIndex("mark");
        if (indexmark != -1 && !cursor.isNull(indexmark)) {
            // Any stored value other than 1, for example 2, reads back as false.
            model.setMark(cursor.getInt(indexmark) == 1);
        } else {
            model.setMark(false);
        }
    }

    @Override
    public final boolean exists(AnswerMarkInfo model, DatabaseWrapper wrapper) {
        // A primaryId of 0 or below is reported as not existing without querying. Otherwise a
        // SELECT COUNT runs on the primary-key clause; for example, id 5 exists only if a row with
        // primaryId 5 is counted.
        return model.getPrimaryId() > 0 && new Select(Method.count(new IProperty[0])).from(AnswerMarkInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(AnswerMarkInfo model) {
        // The condition matches on primaryId alone, the table's only key column.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(AnswerMarkInfo_Table.primaryId.eq(model.getPrimaryId()));
        return clause;
    }

    @Override
    public final AnswerMarkInfo newInstance() {
        return new AnswerMarkInfo();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return AnswerMarkInfo_Table.getProperty(name);
    }
}
