/*
 * Maps CourseDocProgress objects to rows of the course_doc_progress table for DBFlow. It writes
 * model fields into ContentValues or a compiled statement, reads them back from a Cursor, and
 * builds key lookups by _id. _id is the auto-increment key, so the insert paths bind only doc_id,
 * course_id, user_id and progress_data, while the plain ContentValues and statement paths put _id
 * first. progress_data is stored as text made by a ProgressData.ListConverter and parsed back by
 * the same converter on load.
 */
package com.nd.hy.android.elearning.course.data.model;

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

public final class CourseDocProgress_Adapter extends ModelAdapter<CourseDocProgress>{

    /**
     * Converts between the model's progress data and the TEXT kept in progress_data. Every bind
     * and load path in this adapter uses this one instance.
     */
    private final ProgressData.ListConverter typeConverterListConverter;

    public CourseDocProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterListConverter = new ProgressData.ListConverter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseDocProgress> getModelClass() {
        return CourseDocProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_doc_progress`";
    }

    /**
     * Receives the row id the database assigned on insert and copies it into the model, so later
     * exists checks and key clauses use the stored key.
     */
    @Override
    public final void updateAutoIncrement(CourseDocProgress model, Number number) {
        model.setId(number.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(CourseDocProgress model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseDocProgress_Table.getAllColumnProperties();
    }

    /**
     * Fills every column except _id, as needed for an insert where the database picks the key. A
     * null field is written as an explicit NULL through putNull rather than left out, so the
     * column is still set.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseDocProgress model) {
        String refdocId;
        if (model.getDocId() != null) {
            refdocId = model.getDocId();
            contentValues.put(CourseDocProgress_Table.doc_id.getCursorKey(), refdocId);
        } else {
            contentValues.putNull( CourseDocProgress_Table.doc_id.getCursorKey());
        }
        String refcourseId;
        if (model.getCourseId() != null) {
            refcourseId = model.getCourseId();
            contentValues.put(CourseDocProgress_Table.course_id.getCursorKey(), refcourseId);
        } else {
            contentValues.putNull( CourseDocProgress_Table.course_id.getCursorKey());
        }
        String refuserId;
        if (model.getUserId() != null) {
            refuserId = model.getUserId();
            contentValues.put(CourseDocProgress_Table.user_id.getCursorKey(), refuserId);
        } else {
            contentValues.putNull(CourseDocProgress_Table.user_id.getCursorKey());
        }

        // Progress data goes through the converter only when present; a null model value and a
        // null converter result both end as NULL in progress_data.
        String refprogressData;
        if (model.getProgressData() != null) {
            refprogressData = typeConverterListConverter.getDBValue(model.getProgressData());
        } else {
            refprogressData = null;
        }
        if (refprogressData != null) {
            contentValues.put(CourseDocProgress_Table.progress_data.getCursorKey(), refprogressData);
        } else {
            contentValues.putNull(CourseDocProgress_Table.progress_data.getCursorKey());
        }
    }

    /**
     * Used where the key must be written as well: _id goes in first, then the same four columns as
     * the insert path.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseDocProgress model) {
        contentValues.put(CourseDocProgress_Table._id.getCursorKey(), model.getId());
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the four non-key columns at positions 1+i through 4+i, in the column order of the
     * insert queries. With i = 0 this fills the four placeholders of getInsertStatementQuery; with
     * i = 1 the same values land at 2 to 5, after _id at 1.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, CourseDocProgress model, int i) {
        String refdocId;
        if (model.getDocId() != null) {
            refdocId = model.getDocId();
            databaseStatement.bindString(1 + i, refdocId);
        } else {
            databaseStatement.bindNull(1 + i);
        }
        String refcourseId;
        if (model.getCourseId() != null) {
            refcourseId = model.getCourseId();
            databaseStatement.bindString(2 + i, refcourseId);
        } else {
            databaseStatement.bindNull(2 + i);
        }
        String refuserId;
        if (model.getUserId() != null) {
            refuserId = model.getUserId();
            databaseStatement.bindString(3 + i, refuserId);
        } else {
            databaseStatement.bindNull(3 + i);
        }
        String refprogressData;
        if (model.getProgressData() != null) {
            refprogressData = typeConverterListConverter.getDBValue(model.getProgressData());
        } else {
            refprogressData = null;
        }
        if (refprogressData != null) {
            databaseStatement.bindString(4 + i, refprogressData);
        } else {
            databaseStatement.bindNull(4  +i);
        }
    }

    /**
     * Binds _id at position 1 and shifts the rest by 1. The bind order is _id, doc_id, course_id,
     * user_id, progress_data. This matches the column order of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, CourseDocProgress model) {
        databaseStatement.bindLong(1, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_doc_progress`(`doc_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_doc_progress`(`_id`,`doc_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
    }

    /**
     * The table lists doc_id before _id, but both insert queries name their columns, so bind
     * positions follow the query column lists and not this order.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `course_doc_progress`(`doc_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
    }

    /**
     * Looks up each column by name. getColumnIndex gives -1 when the cursor lacks the column, so a
     * partial projection leaves those fields null instead of failing.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CourseDocProgress model) {
        String origdocId;

        int indexdocId = cursor.getColumnIndex("doc_id");
        if (indexdocId != -1 && !cursor.isNull(indexdocId)) {
            origdocId = cursor.getString(indexdocId);
        } else {
            origdocId = null;
        }

        model.setDocId(origdocId);

        Long origid;

        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            origid = cursor.getLong(index_id);
        } else {
            origid = null;
        }

        // A missing or NULL _id becomes 0, which exists treats as a row that was never saved.
        model.setId(null != origid ? origid.longValue() : 0);

        String origcourseId;

        int indexcourseId = cursor.getColumnIndex("course_id");
        if (indexcourseId != -1 && !cursor.isNull(indexcourseId)) {
            origcourseId = cursor.getString(indexcourseId);
        } else {
            origcourseId = null;
        }

        model.setCourseId(origcourseId);

        String origuserId;

        int indexuserId = cursor.getColumnIndex("user_id");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            origuserId = cursor.getString(indexuserId);
        } else {
            origuserId = null;
        }

        model.setUserId(origuserId);

        int indexprogressData = cursor.getColumnIndex("progress_data");
        if (indexprogressData != -1 && !cursor.isNull(indexprogressData)) {
            model.setProgressData(typeConverterListConverter.getModelValue(cursor.getString(indexprogressData)));
        } else {
            model.setProgressData(null);
        }

    }

    /**
     * An id of 0 or below reports false without running a query. Otherwise it counts rows matching
     * the _id clause; a model with id 7 is found only if a row with _id = 7 is present.
     */
    @Override
    public final boolean exists(CourseDocProgress model, DatabaseWrapper databaseWrapper) {
        return model.getId() > 0 && new Select(Method.count()).from(CourseDocProgress.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
    }

    /**
     * The key is _id alone; the other columns play no part in identifying a row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseDocProgress model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseDocProgress_Table._id.eq(model.getId()));
        return clause;
    }

    @Override
    public final CourseDocProgress newInstance() {
        return new CourseDocProgress();
    }

    /**
     * Delegates to the table class, which throws IllegalArgumentException for a name that matches
     * no column.
     */
    @Override
    public final BaseProperty getProperty(String s) {
        return CourseDocProgress_Table.getProperty(s);
    }
}
