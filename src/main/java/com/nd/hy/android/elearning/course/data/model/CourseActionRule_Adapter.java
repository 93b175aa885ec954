/*
 * DBFlow model adapter that maps CourseActionRule objects to the course_action_rule table and
 * back. Write paths either fill ContentValues keyed by the column names from
 * CourseActionRule_Table or bind positional parameters in the column order of the insert SQL.
 * loadFromCursor reverses those mappings by looking up each column by name. A single
 * CourseActionConverter instance turns the CourseAction enum-like value into text and back.
 * Identity is the pair (_id, user_id), used by both the table definition and the primary-key
 * condition that exists relies on.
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

public final class CourseActionRule_Adapter extends ModelAdapter<CourseActionRule> {

    /**
     * One converter per adapter, shared by every insert, bind and load, so stored text and
     * read-back values always go through the same getDBValue and getModelValue pair.
     */
    private final CourseActionRule.CourseAction.CourseActionConverter typeConverterCourseActionConverter = new CourseActionRule.CourseAction.CourseActionConverter();

    public CourseActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    
    @Override
    public final Class<CourseActionRule> getModelClass() {
        return CourseActionRule.class;
    }

    
    @Override
    public final String getTableName() {
        return "`course_action_rule`";
    }

    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseActionRule_Table.getAllColumnProperties();
    }

    
    /**
     * A null id, user id or action is written as SQL NULL, never skipped, so every column key is
     * always present in the ContentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseActionRule model) {
        if (model.getId() != null) {
            contentValues.put(CourseActionRule_Table._id.getCursorKey(), model.getId());
        } else {
            contentValues.putNull(CourseActionRule_Table._id.getCursorKey());
        }

        if (model.getUserId() != null) {
            contentValues.put(CourseActionRule_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            contentValues.putNull(CourseActionRule_Table.user_id.getCursorKey());
        }

        // Booleans are stored as integers: true becomes 1 and false becomes 0, matching the
        // INTEGER column in the creation SQL.
        contentValues.put(CourseActionRule_Table.result.getCursorKey(), model.getResult() ? 1 : 0);
        // The action is converted only when non-null, and a converter result of null is also
        // stored as NULL.
        String refaction = null;
        CourseActionRule.CourseAction action = model.getAction();
        if (action != null) {
            refaction = typeConverterCourseActionConverter.getDBValue(action);
        }
        if (refaction != null) {
            contentValues.put(CourseActionRule_Table.course_action.getCursorKey(), refaction);
        } else {
            contentValues.putNull(CourseActionRule_Table.course_action.getCursorKey());
        }

    }

    
    /**
     * Updates use the same column set as inserts, so the primary-key columns are written on every
     * update too.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseActionRule model) {
        bindToInsertValues(contentValues, model);
    }

    
    /**
     * Positions are offset by start and must follow the column order of getInsertStatementQuery:
     * with start 0, _id binds to 1, user_id to 2, result to 3 and course_action to 4.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CourseActionRule model, int start) {
        if (model.getId() != null) {
            sqLiteStatement.bindString(start + 1, model.getId());
        } else {
            sqLiteStatement.bindNull(start + 1);
        }

        if (model.getUserId() != null) {
            sqLiteStatement.bindString(start + 2, model.getUserId());
        } else {
            sqLiteStatement.bindNull(start + 2);
        }

        // The boolean is bound as a long, 1L or 0L, to match how bindToInsertValues stores it.
        sqLiteStatement.bindLong(start + 3, model.getResult() ? 1L : 0L);
        String refaction = null;
        CourseActionRule.CourseAction action = model.getAction();
        if (action != null) {
            refaction = typeConverterCourseActionConverter.getDBValue(action);
        }
        if (refaction != null) {
            sqLiteStatement.bindString(start + 4, refaction);
        } else {
            sqLiteStatement.bindNull(start + 4);
        }

    }

    
    /**
     * Binds from position 1, since the compiled statement starts with these four columns and has
     * no leading parameters.
     */
    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, CourseActionRule model) {
        bindToInsertStatement(sqLiteStatement, model, 0);
    }

    
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_action_rule`(`_id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
    }

    
    /**
     * Identical to the insert query, so compiled statements use the same four-parameter order that
     * bindToStatement fills.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_action_rule`(`_id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
    }

    
    @Override
    public final String getCreationQuery() {
        // The table has no single-column key: two rows may share an _id if their user_id differs,
        // and only the (_id, user_id) pair must be unique.
        return "CREATE TABLE IF NOT EXISTS `course_action_rule`(`_id` TEXT,`user_id` TEXT,`result` INTEGER,`course_action` TEXT, PRIMARY KEY(`_id`,`user_id`));";
    }

    
    /**
     * Each column is looked up by name, so a cursor missing a column (index -1) is treated the
     * same as a NULL value and resets that field rather than keeping its previous value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CourseActionRule model) {
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }

        int indexuser_id = cursor.getColumnIndex("user_id");
        if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
            model.setUserId(cursor.getString(indexuser_id));
        } else {
            model.setUserId(null);
        }

        int indexresult = cursor.getColumnIndex("result");
        if (indexresult != -1 && !cursor.isNull(indexresult)) {
            // Only the stored value 1 reads as true; 0, 2 or any other integer reads as false, as
            // does NULL or a missing column.
            model.setResult(cursor.getInt(indexresult) == 1);
        } else {
            model.setResult(false);
        }

        int indexcourse_action = cursor.getColumnIndex("course_action");
        if (indexcourse_action != -1 && !cursor.isNull(indexcourse_action)) {
            model.setAction(typeConverterCourseActionConverter.getModelValue(cursor.getString(indexcourse_action)));
        } else {
            model.setAction(null);
        }

    }

    
    /**
     * Runs a COUNT query filtered by both key columns, so a row matching only _id but with a
     * different user_id does not count as existing.
     */
    @Override
    public final boolean exists(CourseActionRule model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(CourseActionRule.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    
    /**
     * Both conditions are joined with AND, matching the composite primary key, so exists and other
     * key lookups must supply both the id and the user id.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseActionRule model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseActionRule_Table._id.eq(model.getId()));
        clause.and(CourseActionRule_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    
    @Override
    public final CourseActionRule newInstance() {
        return new CourseActionRule();
    }

    
    /**
     * Delegates to the table class, which throws IllegalArgumentException for column names outside
     * the four known ones.
     */
    @Override
    public final BaseProperty getProperty(String columnName) {
        return CourseActionRule_Table.getProperty(columnName);
    }

}
