/*
 * Maps UploadTask models to rows of the UploadTask table and back for DBFlow. Insert values,
 * update values and statement parameters are bound from the model fields in the fixed column order
 * of the insert query, with the ExtendUploadData field turned into text by a converter.
 * loadFromCursor does the reverse by column name. exists and getPrimaryConditionClause match rows
 * on mTaskId alone, and column lookups are delegated to UploadTask_Table.
 */
package com.nd.hy.android.cs.wrap.model;

import com.nd.hy.android.cs.wrap.model.convert.ExtendUploadConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
* 内容服务上传
*/
public final class UploadTask_Adapter extends ModelAdapter<UploadTask> {

    /**
     * Converts mExtendUploadData to the text stored in the data column, and back again when
     * loading.
     */
    private final ExtendUploadConverter typeConverterExtendUploadConverter = new ExtendUploadConverter();

    /**
     * Creates an instance of this adapter.
     */
    public UploadTask_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);

    }

    @Override
    public final Class<UploadTask> getModelClass() {
        return UploadTask.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted, matching the quoting in the SQL queries below.
        return "`UploadTask`";
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        return UploadTask_Table.getAllColumnProperties();
    }

    /**
     * Null object fields are written as explicit SQL NULL, while progress and state are primitives
     * and are always written. The data column gets NULL both when the field is null and when the
     * converter returns null.
     */
    @Override
    public final void bindToInsertValues(android.content.ContentValues values, UploadTask model) {
        if (model.mTaskId != null) {
            values.put(UploadTask_Table.mTaskId.getCursorKey(), model.mTaskId);
        } else {
            values.putNull(UploadTask_Table.mTaskId.getCursorKey());
        }
        String refmExtendUploadData = null;
        if (model.mExtendUploadData != null) {
            refmExtendUploadData = typeConverterExtendUploadConverter.getDBValue(model.mExtendUploadData);
        }
        if (refmExtendUploadData != null ) {
            values.put(UploadTask_Table.data.getCursorKey(), refmExtendUploadData);
        } else {
            values.putNull(UploadTask_Table.data.getCursorKey());
        }

        if (model.mLocalFile != null) {
            values.put(UploadTask_Table.mLocalFile.getCursorKey(), model.mLocalFile);
        } else {
            values.putNull(UploadTask_Table.mLocalFile.getCursorKey());
        }

        if (model.mSession != null) {
            values.put(UploadTask_Table.session.getCursorKey(), model.mSession);
        } else {
            values.putNull(UploadTask_Table.session.getCursorKey());
        }

        // Written as a long here and the state as an int, matching the INTEGER columns.
        values.put(UploadTask_Table.mProgress.getCursorKey(), model.mProgress);
        if (model.mDentryId != null) {
            values.put(UploadTask_Table.dentryId.getCursorKey(), model.mDentryId);
        } else {
            values.putNull(UploadTask_Table.dentryId.getCursorKey());
        }

        values.put(UploadTask_Table.mState.getCursorKey(), model.mState);
    }

    @Override
    public final void bindToContentValues(android.content.ContentValues values, UploadTask model) {
        // Updates reuse the insert mapping, so they also write the primary key column.
        bindToInsertValues(values, model);
    }

    /**
     * Parameter positions 1 to 7 follow the column order of the insert query, shifted by start:
     * with start 0, mTaskId binds at 1 and mState at 7; with start 3 they bind at 4 and 10.
     * Reordering either the query or these indices breaks the mapping.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UploadTask model, int start) {
        if (model.mTaskId != null) {
            statement.bindString(1 + start, model.mTaskId);
        } else {
            statement.bindNull(1 + start);
        }
        String refmExtendUploadData = null;
        if (model.mExtendUploadData != null) {
            refmExtendUploadData = typeConverterExtendUploadConverter.getDBValue(model.mExtendUploadData);
        }
        if (refmExtendUploadData != null ) {
            statement.bindString(2 + start, refmExtendUploadData);
        } else {
            statement.bindNull(2 + start);
        }

        if (model.mLocalFile != null) {
            statement.bindString(3 + start, model.mLocalFile);
        } else {
            statement.bindNull(3 + start);
        }

        if (model.mSession != null) {
            statement.bindString(4 + start, model.mSession);
        } else {
            statement.bindNull(4 + start);
        }

        statement.bindLong(5 + start, model.mProgress);
        if (model.mDentryId != null) {
            statement.bindString(6 + start, model.mDentryId);
        } else {
            statement.bindNull(6 + start);
        }

        statement.bindLong(7 + start, model.mState);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, UploadTask model) {
        // Binds from position 1, the start of a standalone statement.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // A plain insert, so a row whose mTaskId already exists violates the primary key;
        // UploadAsyncTask checks exists before inserting.
        return "INSERT INTO `UploadTask`(`mTaskId`,`data`,`mLocalFile`,`session`,`mProgress`,`dentryId`,`mState`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UploadTask`(`mTaskId`,`data`,`mLocalFile`,`session`,`mProgress`,`dentryId`,`mState`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // mTaskId is the only key column; IF NOT EXISTS leaves an existing table and its rows as
        // they are.
        return "CREATE TABLE IF NOT EXISTS `UploadTask`(`mTaskId` TEXT,`data` TEXT,`mLocalFile` TEXT,`session` TEXT,`mProgress` INTEGER,`dentryId` TEXT,`mState` INTEGER, PRIMARY KEY(`mTaskId`));";
    }

    /**
     * Columns are found by name, so the cursor's column order does not matter, and getColumnIndex
     * returns -1 for a column the cursor lacks. Missing or NULL values become null for objects and
     * 0 for progress and state, and a state of 0 is STATE_NONE.
     */
    @Override
    public final void loadFromCursor(android.database.Cursor cursor, UploadTask model) {
        int indexmTaskId = cursor.getColumnIndex("mTaskId");
        if (indexmTaskId != -1 && !cursor.isNull(indexmTaskId)) {
            model.mTaskId = cursor.getString(indexmTaskId);
        } else {
            model.mTaskId = null;
        }

        int indexdata = cursor.getColumnIndex("data");
        if (indexdata != -1 && !cursor.isNull(indexdata)) {
            // Stored text goes back through the same converter that was used when binding.
            model.mExtendUploadData = typeConverterExtendUploadConverter.getModelValue(cursor.getString(indexdata));
        } else {
            model.mExtendUploadData = null;
        }

        int indexmLocalFile = cursor.getColumnIndex("mLocalFile");
        if (indexmLocalFile != -1 && !cursor.isNull(indexmLocalFile)) {
            model.mLocalFile = cursor.getString(indexmLocalFile);
        } else {
            model.mLocalFile = null;
        }

        int indexsession = cursor.getColumnIndex("session");
        if (indexsession != -1 && !cursor.isNull(indexsession)) {
            model.mSession = cursor.getString(indexsession);
        } else {
            model.mSession = null;
        }

        int indexmProgress = cursor.getColumnIndex("mProgress");
        if (indexmProgress != -1 && !cursor.isNull(indexmProgress)) {
            model.mProgress = cursor.getLong(indexmProgress);
        } else {
            model.mProgress = 0;
        }

        int indexdentryId = cursor.getColumnIndex("dentryId");
        if (indexdentryId != -1 && !cursor.isNull(indexdentryId)) {
            model.mDentryId = cursor.getString(indexdentryId);
        } else {
            model.mDentryId = null;
        }

        int indexmState = cursor.getColumnIndex("mState");
        if (indexmState != -1 && !cursor.isNull(indexmState)) {
            model.mState = cursor.getInt(indexmState);
        } else {
            model.mState = 0;
        }
    }

    @Override
    public final boolean exists(UploadTask model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Counts rows with the model's mTaskId; any count above zero means the row exists.
        return new com.raizlabs.android.dbflow.sql.language.Select(com.raizlabs.android.dbflow.sql.language.Method.count()).from(UploadTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(UploadTask model) {
        com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        // Uses only the primary key, so updates, deletes and existence checks touch at most one
        // row.
        clause.and(UploadTask_Table.mTaskId.eq(model.mTaskId));
        return clause;
    }

    @Override
    public final UploadTask newInstance() {
        // Uses the no-argument constructor; loadFromCursor then fills every column field.
        return new UploadTask();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
        // Unknown names throw IllegalArgumentException from UploadTask_Table.getProperty.
        return UploadTask_Table.getProperty(columnName);
    }
}
