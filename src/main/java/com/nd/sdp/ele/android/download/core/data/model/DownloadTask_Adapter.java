/*
 * Maps DownloadTask objects to rows of the DownloadTask table for DBFlow. It supplies the table
 * name and the creation and insert SQL, binds model fields into ContentValues or prepared
 * statements, reads cursor rows back into a model, and tests existence by primary key. The
 * auto-increment _id is left out of plain inserts so the database assigns it, then written back
 * via updateAutoIncrement. Status is stored as the enum's name and parsed back with valueOf.
 * Deletes cascade by hand: each attached repository and resource is deleted before the base class
 * deletes the task row.
 */
package com.nd.sdp.ele.android.download.core.data.model;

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
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * 下载任务
 */
public final class DownloadTask_Adapter extends ModelAdapter<DownloadTask> {
    /**
     * Creates an instance of this adapter.
     */
    public DownloadTask_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<DownloadTask> getModelClass() {
        return DownloadTask.class;
    }

    @Override
    public final String getTableName() {
        return "`DownloadTask`";
    }

    /**
     * Writes the database-assigned row id into the model, which exists() and
     * getPrimaryConditionClause then use.
     */
    @Override
    public final void updateAutoIncrement(DownloadTask model, Number id) {
        model._id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DownloadTask model) {
        return model._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DownloadTask_Table.getAllColumnProperties();
    }

    /**
     * Binds every column except _id, using putNull for null strings; numeric fields always bind,
     * so an unset fileSize is stored as 0.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, DownloadTask model) {

        if (model.title != null) {
            values.put(DownloadTask_Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(DownloadTask_Table.title.getCursorKey());
        }

        if (model.description != null) {
            values.put(DownloadTask_Table.description.getCursorKey(), model.description);
        } else {
            values.putNull(DownloadTask_Table.description.getCursorKey());
        }

        values.put(DownloadTask_Table.fileSize.getCursorKey(), model.fileSize);
        values.put(DownloadTask_Table.progress.getCursorKey(), model.progress);

        // Status is stored as the enum constant's name(), the form loadFromCursor later passes to
        // DownloadStatus.valueOf.
        String refstatus = null;

        if (model.status != null) {
            refstatus = model.status.name();
        }

        if (refstatus != null) {
            values.put(DownloadTask_Table.status.getCursorKey(), refstatus);
        } else {
            values.putNull(DownloadTask_Table.status.getCursorKey());
        }

        if (model.error != null) {
            values.put(DownloadTask_Table.error.getCursorKey(), model.error);
        } else {
            values.putNull(DownloadTask_Table.error.getCursorKey());
        }

        if (model.extraData != null) {
            values.put(DownloadTask_Table.extraData.getCursorKey(), model.extraData);
        } else {
            values.putNull(DownloadTask_Table.extraData.getCursorKey());
        }

    }

    /**
     * Unlike bindToInsertValues, includes _id, for writes that address an existing row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, DownloadTask model) {
        values.put(DownloadTask_Table._id.getCursorKey(), model._id);

        bindToInsertValues(values, model);
    }

    /**
     * Placeholder positions are start plus 1 to 7, in the column order of the insert queries. With
     * start 0 (getInsertStatementQuery), title binds at 1 and extraData at 7. With start 1 from
     * bindToStatement, _id is at 1 and these shift to 2 through 8.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadTask model, int start) {

        if (model.title != null) {
            statement.bindString(start + 1, model.title);
        } else {
            statement.bindNull(start + 1);
        }

        if (model.description != null) {
            statement.bindString(start + 2, model.description);
        } else {
            statement.bindNull(start + 2);
        }

        statement.bindLong(start + 3, model.fileSize);
        statement.bindLong(start + 4, model.progress);

        String refstatus = null;

        if (model.status != null) {
            refstatus = model.status.name();
        }

        if (refstatus != null) {
            statement.bindString(start + 5, refstatus);
        } else {
            statement.bindNull(start + 5);
        }

        if (model.error != null) {
            statement.bindString(start + 6, model.error);
        } else {
            statement.bindNull(start + 6);
        }

        if (model.extraData != null) {
            statement.bindString(start + 7, model.extraData);
        } else {
            statement.bindNull(start + 7);
        }

    }

    /**
     * Binds _id at position 1 and offsets the remaining seven by one, matching the eight
     * placeholders of getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, DownloadTask model) {
        statement.bindLong(1, model._id);

        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DownloadTask`(`title`,`description`,`fileSize`,`progress`,`status`,`error`,`extraData`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadTask`(`_id`,`title`,`description`,`fileSize`,`progress`,`status`,`error`,`extraData`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadTask`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`description` TEXT,`fileSize` INTEGER,`progress` INTEGER,`status` null,`error` TEXT,`extraData` TEXT);";
    }

    /**
     * Looks each column up by name. A column absent from the cursor (index -1) or holding SQL NULL
     * resets the field to 0 or null, so even a partial projection overwrites every field of a
     * reused model.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DownloadTask model) {
        final int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model._id = cursor.getLong(index_id);
        } else {
            model._id = 0;
        }

        final int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.title = cursor.getString(indextitle);
        } else {
            model.title = null;
        }

        final int indexdescription = cursor.getColumnIndex("description");
        if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
            model.description = cursor.getString(indexdescription);
        } else {
            model.description = null;
        }

        final int indexfileSize = cursor.getColumnIndex("fileSize");
        if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
            model.fileSize = cursor.getLong(indexfileSize);
        } else {
            model.fileSize = 0;
        }

        final int indexprogress = cursor.getColumnIndex("progress");
        if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
            model.progress = cursor.getInt(indexprogress);
        } else {
            model.progress = 0;
        }

        // A non-null value must be one of DownloadStatus's constant names, since valueOf throws
        // IllegalArgumentException otherwise; NULL leaves status null rather than
        // STATUS_UNDEFINED.
        final int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            model.status = DownloadStatus.valueOf(cursor.getString(indexstatus));
        } else {
            model.status = null;
        }

        final int indexerror = cursor.getColumnIndex("error");
        if (indexerror != -1 && !cursor.isNull(indexerror)) {
            model.error = cursor.getString(indexerror);
        } else {
            model.error = null;
        }

        final int indexextraData = cursor.getColumnIndex("extraData");
        if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
            model.extraData = cursor.getString(indexextraData);
        } else {
            model.extraData = null;
        }
    }

    /**
     * A model with _id of 0 or less counts as unsaved without touching the database; otherwise a
     * COUNT query over the primary-key clause decides.
     */
    @Override
    public final boolean exists(DownloadTask model, DatabaseWrapper wrapper) {
        return model._id > 0 && new Select(Method.count()).from(DownloadTask.class)
                .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Identifies the row by _id alone, e.g. `_id` = 5 for a task saved as row 5.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(DownloadTask model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DownloadTask_Table._id.eq(model._id));
        return clause;
    }

    /**
     * Deletes each repository and then each resource through its own delete() before the task row.
     * getRepositories() and getResources() query the database when their lists are null or empty,
     * so attached children are found even if never loaded. The lists are then set to null so later
     * getter calls query again instead of returning deleted objects.
     */
    @Override
    public final void delete(DownloadTask model) {
        if (model.getRepositories() != null) {
            for (BaseModel value: model.getRepositories()) {
                value.delete();
            }
        }
        model.resourceRepositories = null;

        if (model.getResources() != null) {
            for (BaseModel value: model.getResources()) {
                value.delete();
            }
        }
        model.downloadResources = null;

        super.delete(model);
    }

    /**
     * Same cascade as delete(model), but each child delete and the final task delete run on the
     * given DatabaseWrapper.
     */
    @Override
    public final void delete(DownloadTask model, DatabaseWrapper wrapper) {
        if (model.getRepositories() != null) {
            for (BaseModel value: model.getRepositories()) {
                value.delete(wrapper);
            }
        }
        model.resourceRepositories = null;

        if (model.getResources() != null) {
            for (BaseModel value: model.getResources()) {
                value.delete(wrapper);
            }
        }
        model.downloadResources = null;

        super.delete(model, wrapper);
    }

    /**
     * Save, insert and update add no behaviour of their own and pass straight to ModelAdapter.
     */
    @Override
    public final void save(DownloadTask model) {
        super.save(model);
    }

    @Override
    public final void insert(DownloadTask model) {
        super.insert(model);
    }

    @Override
    public final void update(DownloadTask model) {
        super.update(model);
    }

    @Override
    public final void save(DownloadTask model, DatabaseWrapper wrapper) {
        super.save(model, wrapper);
    }

    @Override
    public final void insert(DownloadTask model, DatabaseWrapper wrapper) {
        super.insert(model, wrapper);
    }

    @Override
    public final void update(DownloadTask model, DatabaseWrapper wrapper) {
        super.update(model, wrapper);
    }

    /**
     * Supplies the blank model that loadFromCursor then fills.
     */
    @Override
    public final DownloadTask newInstance() {
        return new DownloadTask();
    }

    /**
     * Resolves a column name to its property through DownloadTask_Table.
     */
    @Override
    public final BaseProperty getProperty(String name) {
        return DownloadTask_Table.getProperty(name);
    }


}
