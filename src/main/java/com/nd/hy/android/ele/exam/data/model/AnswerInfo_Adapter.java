/*
 * Maps AnswerInfo objects to and from rows of the `AnswerInfo` SQLite table through DBFlow's
 * ModelAdapter contract. Writes go through bindToInsertValues or bindToInsertStatement, which
 * encode each field: list and object fields pass through the three converters into TEXT, the
 * boolean submitted becomes 1 or 0, and nulls become SQL NULL. Reads go through loadFromCursor,
 * which reverses the same mappings and falls back to defaults when a column is absent or NULL. The
 * auto-increment primaryId is kept apart: the plain insert forms leave it to SQLite, while
 * bindToContentValues and bindToStatement add it, and exists and getPrimaryConditionClause match
 * rows on it. Column names and order are shared with AnswerInfo_Table and the SQL strings here, so
 * all of them must change together.
 */
package com.nd.hy.android.ele.exam.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.exam.data.model.converter.AttachmentListConverter;
import com.nd.hy.android.ele.exam.data.model.converter.ObjectStringConverter;
import com.nd.hy.android.ele.exam.data.model.converter.StringListConverter;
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

public final class AnswerInfo_Adapter extends ModelAdapter<AnswerInfo> {
    /**
     * Holds onto converter instances so we don't need to retrieve these for every CRUD operation
     */
    private final AttachmentListConverter typeConverterAttachmentListConverter;

    private final ObjectStringConverter typeConverterObjectStringConverter;

    private final StringListConverter typeConverterStringListConverter;

    /**
     * Builds one instance of each converter per adapter, and every bind and load call reuses it;
     * the database definition goes to the superclass.
     */
    public AnswerInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterObjectStringConverter = new ObjectStringConverter();
        typeConverterAttachmentListConverter = new AttachmentListConverter();
        typeConverterStringListConverter = new StringListConverter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<AnswerInfo> getModelClass() {
        return AnswerInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`AnswerInfo`";
    }

    /**
     * Receives the row id SQLite assigned on insert; longValue() narrows any Number subtype to the
     * long field, so an Integer 7 becomes 7L.
     */
    @Override
    public final void updateAutoIncrement(AnswerInfo model, Number id) {
        model.setPrimaryId(id.longValue());
    }

    /**
     * Boxes the long id as a Number; a value of 0 or below is what exists treats as a row not yet
     * stored.
     */
    @Override
    public final Number getAutoIncrementingId(AnswerInfo model) {
        return model.getPrimaryId();
    }

    /**
     * Must name the same column that getCreationQuery declares as INTEGER PRIMARY KEY
     * AUTOINCREMENT.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "primaryId";
    }

    /**
     * The order comes from AnswerInfo_Table and follows the creation query, with primaryId
     * seventh, not the compiled insert, which puts it first.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return AnswerInfo_Table.getAllColumnProperties();
    }

    /**
     * Writes every column except primaryId under its cursor key. A null field gets an explicit
     * putNull rather than a missing key, so every one of the eleven keys is always present in
     * values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, AnswerInfo model) {
        String refQuestionId;
        int refQuestionVersion;
        int refCostSecond;
        String refSubAnswers;
        String refAnswer;
        String refQtiAnswer;
        String refExamId;
        String refSessionId;
        String refUserId;
        String refAttachmentList;
        int refSubmitted;

        if (model.getQuestionId() != null) {
            refQuestionId = model.getQuestionId();
            values.put(AnswerInfo_Table.questionId.getCursorKey(), refQuestionId);
        } else {
            values.putNull(AnswerInfo_Table.questionId.getCursorKey());
        }

        refQuestionVersion = model.getQuestionVersion();
        values.put(AnswerInfo_Table.questionVersion.getCursorKey(), refQuestionVersion);

        refCostSecond = model.getCostSecond();
        values.put(AnswerInfo_Table.costSecond.getCursorKey(), refCostSecond);

        // The converter runs only on a non-null list; if it returns null for a list, the column
        // also gets NULL.
        refSubAnswers = model.getSubAnswers() != null ? typeConverterStringListConverter.getDBValue(model.getSubAnswers()) : null;
        if (refSubAnswers != null) {
            values.put(AnswerInfo_Table.subAnswers.getCursorKey(), refSubAnswers);
        } else {
            values.putNull(AnswerInfo_Table.subAnswers.getCursorKey());
        }

        if (model.getAnswer() != null) {
            refAnswer = model.getAnswer();
            values.put(AnswerInfo_Table.answer.getCursorKey(), refAnswer);
        } else {
            values.putNull(AnswerInfo_Table.answer.getCursorKey());
        }

        // Same null rule as subAnswers: a null object or a null converter result both become NULL.
        refQtiAnswer = model.getQtiAnswer() != null ? typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer()) : null;
        if (refQtiAnswer != null) {
            values.put(AnswerInfo_Table.qtiAnswer.getCursorKey(), refQtiAnswer);
        } else {
            values.putNull(AnswerInfo_Table.qtiAnswer.getCursorKey());
        }

        if (model.getExamId() != null) {
            refExamId = model.getExamId();
            values.put(AnswerInfo_Table.examId.getCursorKey(), refExamId);
        } else {
            values.putNull(AnswerInfo_Table.examId.getCursorKey());
        }

        if (model.getSessionId() != null) {
            refSessionId = model.getSessionId();
            values.put(AnswerInfo_Table.sessionId.getCursorKey(), refSessionId);
        } else {
            values.putNull(AnswerInfo_Table.sessionId.getCursorKey());
        }

        if (model.getUserId() != null) {
            refUserId = model.getUserId();
            values.put(AnswerInfo_Table.userId.getCursorKey(), refUserId);
        } else {
            values.putNull(AnswerInfo_Table.userId.getCursorKey());
        }

        refAttachmentList = model.getAttachmentList() != null ? typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList()) : null;
        if (refAttachmentList != null) {
            values.put(AnswerInfo_Table.attachmentList.getCursorKey(), refAttachmentList);
        } else {
            values.putNull(AnswerInfo_Table.attachmentList.getCursorKey());
        }

        // Stored as INTEGER 1 or 0; loadFromCursor reads back only exactly 1 as true.
        refSubmitted = model.getSubmitted() ? 1 : 0;
        values.put(AnswerInfo_Table.submitted.getCursorKey(), refSubmitted);
    }

    /**
     * Puts primaryId first, even when it is still 0, then delegates the remaining eleven columns
     * to bindToInsertValues.
     */
    @Override
    public final void bindToContentValues(ContentValues values, AnswerInfo model) {
        values.put(AnswerInfo_Table.primaryId.getCursorKey(), (long) model.getPrimaryId());
        bindToInsertValues(values, model);
    }

    /**
     * Binds positions start+1 to start+11 in the same order as the column list of
     * getInsertStatementQuery. With start 0, questionId goes to 1 and submitted to 11;
     * bindToStatement passes 1, which shifts them to 2 through 12. The int fields go through
     * bindLong, which widens them without loss.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, AnswerInfo model, int start) {
        String refQuestionId;
        int refQuestionVersion;
        int refCostSecond;
        String refSubAnswers;
        String refAnswer;
        String refQtiAnswer;
        String refExamId;
        String refSessionId;
        String refUserId;
        String refAttachmentList;
        int refSubmitted;

        if (model.getQuestionId() != null) {
            refQuestionId = model.getQuestionId();
            statement.bindString(start + 1, refQuestionId);
        } else {
            statement.bindNull(start + 1);
        }

        refQuestionVersion = model.getQuestionVersion();
        statement.bindLong(start + 2, refQuestionVersion);

        refCostSecond = model.getCostSecond();
        statement.bindLong(start + 3, refCostSecond);

        // The converter is skipped for a null list, and a null result also binds NULL.
        refSubAnswers = model.getSubAnswers() != null ? typeConverterStringListConverter.getDBValue(model.getSubAnswers()) : null;
        if (refSubAnswers != null) {
            statement.bindString(start + 4, refSubAnswers);
        } else {
            statement.bindNull(start + 4);
        }

        if (model.getAnswer() != null) {
            refAnswer = model.getAnswer();
            statement.bindString(start + 5, refAnswer);
        } else {
            statement.bindNull(start + 5);
        }

        refQtiAnswer = model.getQtiAnswer() != null ? typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer()) : null;
        if (refQtiAnswer != null) {
            statement.bindString(start + 6, refQtiAnswer);
        } else {
            statement.bindNull(start + 6);
        }

        if (model.getExamId() != null) {
            refExamId = model.getExamId();
            statement.bindString(start + 7, refExamId);
        } else {
            statement.bindNull(start + 7);
        }

        if (model.getSessionId() != null) {
            refSessionId = model.getSessionId();
            statement.bindString(start + 8, refSessionId);
        } else {
            statement.bindNull(start + 8);
        }

        if (model.getUserId() != null) {
            refUserId = model.getUserId();
            statement.bindString(start + 9, refUserId);
        } else {
            statement.bindNull(start + 9);
        }

        // Attachments are stored as one TEXT value produced by AttachmentListConverter, or NULL
        // when the list or its encoding is null.
        refAttachmentList = model.getAttachmentList() != null ? typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList()) : null;
        if (refAttachmentList != null) {
            statement.bindString(start + 10, refAttachmentList);
        } else {
            statement.bindNull(start + 10);
        }

        // true binds 1 and false binds 0, the same encoding used in bindToInsertValues.
        refSubmitted = model.getSubmitted() ? 1 : 0;
        statement.bindLong(start + 11, refSubmitted);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, AnswerInfo model) {
        // The id takes position 1 and the other columns follow at 2 to 12. This order matches
        // getCompiledStatementQuery, where primaryId is the first column.
        statement.bindLong(1, model.getPrimaryId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Leaves primaryId out, so SQLite's AUTOINCREMENT assigns it. The eleven placeholders line up
     * with bindToInsertStatement when start is 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `AnswerInfo`(`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Lists primaryId first, matching the bind order used in bindToStatement.
        return "INSERT INTO `AnswerInfo`(`primaryId`,`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes this a no-op on an existing table, so an edit here does not change a
     * table that is already created. Lists and qtiAnswer are TEXT because the converters turn them
     * into strings, and submitted is an INTEGER holding 1 or 0.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `AnswerInfo`(`questionId` TEXT,`questionVersion` INTEGER,`costSecond` INTEGER,`subAnswers` TEXT,`answer` TEXT,`qtiAnswer` TEXT,`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`attachmentList` TEXT,`submitted` INTEGER);";
    }

    /**
     * Looks up each column by name, so the cursor may hold any subset of columns in any order.
     * When a column is missing (index -1) or NULL, the field is reset to null, 0 or false rather
     * than left as it was, so a reused model keeps no stale values. For example, a cursor with
     * only questionId and answer leaves primaryId at 0 and submitted false.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, AnswerInfo model) {
        int indexquestionId = cursor.getColumnIndex("questionId");
        if (indexquestionId != -1 && !cursor.isNull(indexquestionId)) {
            model.setQuestionId(cursor.getString(indexquestionId));
        } else {
            model.setQuestionId(null);
        }

        int indexquestionVersion = cursor.getColumnIndex("questionVersion");
        if (indexquestionVersion != -1 && !cursor.isNull(indexquestionVersion)) {
            model.setQuestionVersion(cursor.getInt(indexquestionVersion));
        } else {
            model.setQuestionVersion(0);
        }

        int indexcostSecond = cursor.getColumnIndex("costSecond");
        if (indexcostSecond != -1 && !cursor.isNull(indexcostSecond)) {
            model.setCostSecond(cursor.getInt(indexcostSecond));
        } else {
            model.setCostSecond(0);
        }

        int indexsubAnswers = cursor.getColumnIndex("subAnswers");
        if (indexsubAnswers != -1 && !cursor.isNull(indexsubAnswers)) {
            // The stored TEXT is turned back into a list only when the column holds a non-null
            // value.
            model.setSubAnswers(typeConverterStringListConverter.getModelValue(cursor.getString(indexsubAnswers)));
        } else {
            model.setSubAnswers(null);
        }

        int indexanswer = cursor.getColumnIndex("answer");
        if (indexanswer != -1 && !cursor.isNull(indexanswer)) {
            model.setAnswer(cursor.getString(indexanswer));
        } else {
            model.setAnswer(null);
        }

        int indexqtiAnswer = cursor.getColumnIndex("qtiAnswer");
        if (indexqtiAnswer != -1 && !cursor.isNull(indexqtiAnswer)) {
            // ObjectStringConverter turns the stored TEXT back into the object form.
            model.setQtiAnswer(typeConverterObjectStringConverter.getModelValue(cursor.getString(indexqtiAnswer)));
        } else {
            model.setQtiAnswer(null);
        }

        // Read with getLong to match the long field; a missing or NULL id loads as 0, which exists
        // then reports as not stored.
        int indexprimaryId = cursor.getColumnIndex("primaryId");
        if (indexprimaryId != -1 && !cursor.isNull(indexprimaryId)) {
            model.setPrimaryId(cursor.getLong(indexprimaryId));
        } else {
            model.setPrimaryId(0);
        }

        int indexexamId = cursor.getColumnIndex("examId");
        if (indexexamId != -1 && !cursor.isNull(indexexamId)) {
            model.setExamId(cursor.getString(indexexamId));
        } else {
            model.setExamId(null);
        }

        int indexsessionId = cursor.getColumnIndex("sessionId");
        if (indexsessionId != -1 && !cursor.isNull(indexsessionId)) {
            model.setSessionId(cursor.getString(indexsessionId));
        } else {
            model.setSessionId(null);
        }

        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            model.setUserId(cursor.getString(indexuserId));
        } else {
            model.setUserId(null);
        }

        int indexattachmentList = cursor.getColumnIndex("attachmentList");
        if (indexattachmentList != -1 && !cursor.isNull(indexattachmentList)) {
            // AttachmentListConverter rebuilds the list from its stored TEXT.
            model.setAttachmentList(typeConverterAttachmentListConverter.getModelValue(cursor.getString(indexattachmentList)));
        } else {
            model.setAttachmentList(null);
        }

        int indexsubmitted = cursor.getColumnIndex("submitted");
        if (indexsubmitted != -1 && !cursor.isNull(indexsubmitted)) {
            // Only exactly 1 loads as true, so a stored 2 would load as false.
            model.setSubmitted(cursor.getInt(indexsubmitted) == 1);
        } else {
            model.setSubmitted(false);
        }
    }

    /**
     * Short-circuits: an id of 0 or less returns false without touching the database. Otherwise it
     * runs a count query filtered by getPrimaryConditionClause and returns true for a count above
     * 0.
     */
    @Override
    public final boolean exists(AnswerInfo model, DatabaseWrapper wrapper) {
        return model.getPrimaryId() > 0 && new Select(Method.count())
            .from(AnswerInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Builds a single condition, primaryId equal to the model's id, with no other columns
     * involved.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(AnswerInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(AnswerInfo_Table.primaryId.eq((long) model.getPrimaryId()));
        return clause;
    }

    /**
     * Gives a blank model with Java default field values, ready to be filled by loadFromCursor.
     */
    @Override
    public final AnswerInfo newInstance() {
        return new AnswerInfo();
    }

    /**
     * Delegates to AnswerInfo_Table, so an unknown column name throws IllegalArgumentException
     * rather than returning null.
     */
    @Override
    public final BaseProperty getProperty(String s) {
        return AnswerInfo_Table.getProperty(s);
    }
}
