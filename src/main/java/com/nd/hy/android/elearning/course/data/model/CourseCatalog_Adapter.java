/*
 * Maps CourseCatalog to the course_catalog SQLite table for DBFlow. Writes go through
 * bindToInsertValues for ContentValues or bindToInsertStatement for a compiled INSERT, and both
 * emit the nine columns in the order of getInsertStatementQuery. The two list fields are turned
 * into TEXT by the converter instances held here. Reads go through loadFromCursor, which fills a
 * model column by column and falls back to null, 0 or false for a missing or NULL column. Row
 * identity is the pair _id and user_id, which getPrimaryConditionClause builds and exists counts
 * against.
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

/**
 * This is generated code. Please do not modify
 */
public final class CourseCatalog_Adapter extends ModelAdapter<CourseCatalog> {
    /**
     * One converter per adapter, reused for every row written or read; it is what lets the
     * resource_list column hold a whole list.
     */
    private final CourseCatalog.ResourceListEntity.ResListConverter typeConverterResListConverter = new CourseCatalog.ResourceListEntity.ResListConverter();

    /**
     * Same arrangement for the children column, shared across all rows handled by this adapter.
     */
    private final CourseCatalog.ChildrenEntity.ChildListConverter typeConverterChildListConverter = new CourseCatalog.ChildrenEntity.ChildListConverter();

    public CourseCatalog_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<CourseCatalog> getModelClass() {
        return CourseCatalog.class;
    }

    @Override
    public final String getTableName() {
        return "`course_catalog`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseCatalog_Table.getAllColumnProperties();
    }

    /**
     * Nulls are written explicitly with putNull so each of the nine keys is present in
     * contentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseCatalog model) {
        String db;
        if (model.getId() != null) {
            db = model.getId();
            contentValues.put(CourseCatalog_Table._id.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table._id.getCursorKey());
        }
        if (model.getUserId() != null) {
            db = model.getUserId();
            contentValues.put(CourseCatalog_Table.user_id.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table.user_id.getCursorKey());
        }
        if (model.getTitle() != null) {
            db = model.getTitle();
            contentValues.put(CourseCatalog_Table.title.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table.title.getCursorKey());
        }
        contentValues.put(CourseCatalog_Table.sort_num.getCursorKey(), model.getSortNum());
        // true becomes 1 and false becomes 0, matching the INTEGER column.
        contentValues.put(CourseCatalog_Table.resource_flag.getCursorKey(), model.getResourceFlag() ? 1 : 0);
        // db still holds the title string here; without this reset a null children list would
        // write that title into the children column.
        db = null;
        if (model.getChildren() != null) {
            db = typeConverterChildListConverter.getDBValue(model.getChildren());
        }
        if (db != null) {
            contentValues.put(CourseCatalog_Table.children.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table.children.getCursorKey());
        }
        // Clears the children string left in db, so a null resource list is stored as NULL rather
        // than as a copy of the children value.
        db = null;
        if (model.getResourceList() != null) {
            db = typeConverterResListConverter.getDBValue(model.getResourceList());
        }
        if (db != null) {
            contentValues.put(CourseCatalog_Table.resource_list.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table.resource_list.getCursorKey());
        }
        if (model.getLastStudyResourceType() != null) {
            db = model.getLastStudyResourceType();
            contentValues.put(CourseCatalog_Table.last_study_resource_type.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table.last_study_resource_type.getCursorKey());
        }
        if (model.getLast_study_resource() != null) {
            db = model.getLast_study_resource();
            contentValues.put(CourseCatalog_Table.last_study_resource.getCursorKey(), db);
        } else {
            contentValues.putNull(CourseCatalog_Table.last_study_resource.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseCatalog model) {
        // Binding to ContentValues is identical to the insert binding, so all nine columns, both
        // key columns included, are written.
        bindToInsertValues(contentValues, model);
    }

    /**
     * Indexes run from start + 1 to start + 9 in the column order of the INSERT query; SQLite
     * parameters are 1-based, so with start 0 the _id value binds to the first placeholder.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CourseCatalog model, int start) {
        String db;
        if (model.getId() != null) {
            db = model.getId();
            statement.bindString(start + 1, db);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getUserId() != null) {
            db = model.getUserId();
            statement.bindString(start + 2, db);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getTitle() != null) {
            db = model.getTitle();
            statement.bindString(start + 3, db);
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.getSortNum());
        statement.bindLong(start + 5, model.getResourceFlag() ? 1 : 0);
        // Reset for the same reason as in bindToInsertValues: db still carries the title at this
        // point.
        db = null;
        if (model.getChildren() != null) {
            db = typeConverterChildListConverter.getDBValue(model.getChildren());
        }
        if (db != null) {
            statement.bindString(start + 6, db);
        } else {
            statement.bindNull(start + 6);
        }
        // Without this reset a null resource list would bind the children string at index start +
        // 7.
        db = null;
        if (model.getResourceList() != null) {
            db = typeConverterResListConverter.getDBValue(model.getResourceList());
        }
        if (db != null) {
            statement.bindString(start + 7, db);
        } else {
            statement.bindNull(start + 7);
        }
        if (model.getLastStudyResourceType() != null) {
            db = model.getLastStudyResourceType();
            statement.bindString(start + 8, db);
        } else {
            statement.bindNull(start + 8);
        }
        if (model.getLast_study_resource() != null) {
            db = model.getLast_study_resource();
            statement.bindString(start + 9, db);
        } else {
            statement.bindNull(start + 9);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CourseCatalog model) {
        // start 0 binds the model to placeholders 1 through 9 of a single-row insert.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The nine placeholders line up one to one with the indexes used in bindToInsertStatement.
        return "INSERT INTO `course_catalog`(`_id`,`user_id`,`title`,`sort_num`,`resource_flag`,`children`,`resource_list`,`last_study_resource_type`,`last_study_resource`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_catalog`(`_id`,`user_id`,`title`,`sort_num`,`resource_flag`,`children`,`resource_list`,`last_study_resource_type`,`last_study_resource`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // No column is NOT NULL and the key is composite, so one catalog id can exist once for
        // each user_id; IF NOT EXISTS makes repeated creation harmless.
        return "CREATE TABLE IF NOT EXISTS `course_catalog`(`_id` TEXT,`user_id` TEXT,`title` TEXT,`sort_num` INTEGER,`resource_flag` INTEGER,`children` TEXT,`resource_list` TEXT,`last_study_resource_type` TEXT,`last_study_resource` TEXT, PRIMARY KEY(`_id`,`user_id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CourseCatalog model) {
        // getColumnIndex returns -1 when the cursor's projection lacks a column, and that case is
        // handled the same as a NULL value.
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            model.setId(cursor.getString(index__id));
        } else {
            model.setId(null);
        }
        int indexuser_id = cursor.getColumnIndex("user_id");
        if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
            model.setUserId(cursor.getString(indexuser_id));
        } else {
            model.setUserId(null);
        }
        int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.setTitle(cursor.getString(indextitle));
        } else {
            model.setTitle(null);
        }
        int indexsort_num = cursor.getColumnIndex("sort_num");
        if (indexsort_num != -1 && !cursor.isNull(indexsort_num)) {
            model.setSortNum(cursor.getInt(indexsort_num));
        } else {
            // A NULL or missing sort_num becomes 0 and cannot be told apart from a stored 0.
            model.setSortNum(0);
        }
        int indexresource_flag = cursor.getColumnIndex("resource_flag");
        if (indexresource_flag != -1 && !cursor.isNull(indexresource_flag)) {
            // Only exactly 1 reads as true; a stored 2, for example, reads as false.
            model.setResourceFlag(cursor.getInt(indexresource_flag) == 1);
        } else {
            model.setResourceFlag(false);
        }
        int indexchildren = cursor.getColumnIndex("children");
        if (indexchildren != -1 && !cursor.isNull(indexchildren)) {
            // The converter only ever sees a non-null string; the rebuilt list is then copied
            // again by setChildren.
            model.setChildren(typeConverterChildListConverter.getModelValue(cursor.getString(indexchildren)));
        } else {
            // setChildren ignores null, so on a model reused from an earlier row the old children
            // list stays instead of being cleared.
            model.setChildren(null);
        }
        int indexresource_list = cursor.getColumnIndex("resource_list");
        if (indexresource_list != -1 && !cursor.isNull(indexresource_list)) {
            model.setResourceList(typeConverterResListConverter.getModelValue(cursor.getString(indexresource_list)));
        } else {
            // Same as children: null leaves any earlier resource list on a reused model.
            model.setResourceList(null);
        }
        int indexlast_study_resource_type = cursor.getColumnIndex("last_study_resource_type");
        if (indexlast_study_resource_type != -1 && !cursor.isNull(indexlast_study_resource_type)) {
            model.setLastStudyResourceType(cursor.getString(indexlast_study_resource_type));
        } else {
            model.setLastStudyResourceType(null);
        }
        int indexlast_study_resource = cursor.getColumnIndex("last_study_resource");
        if (indexlast_study_resource != -1 && !cursor.isNull(indexlast_study_resource)) {
            model.setLast_study_resource(cursor.getString(indexlast_study_resource));
        } else {
            model.setLast_study_resource(null);
        }
    }

    @Override
    public final boolean exists(CourseCatalog model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT(*) under the _id and user_id condition; any count above zero means the
        // row exists.
        return new Select(Method.count())
                .from(CourseCatalog.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseCatalog model) {
        // Both parts of the key must match, mirroring PRIMARY KEY(_id, user_id) in the creation
        // query.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseCatalog_Table._id.eq(model.getId()));
        clause.and(CourseCatalog_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    @Override
    public final CourseCatalog newInstance() {
        return new CourseCatalog();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates to CourseCatalog_Table, which throws IllegalArgumentException for a name that
        // is not one of the nine columns.
        return CourseCatalog_Table.getProperty(name);
    }
}
