/*
 * Maps a DownloadTask's column values between a ModelContainer, a generic key-value holder, and
 * the database forms DBFlow uses: ContentValues, prepared-statement parameters and cursor rows.
 * The constructor registers each column's Java type in columnMap, and the bind methods read values
 * back out under the same column keys. toModel turns a filled container into a DownloadTask. The
 * insert binding leaves out _id so the database can assign a new key, while the full-row methods
 * put _id first and then reuse the insert binding. toForeignKeyContainer builds the id-only
 * reference that other tables use to point at a task.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DownloadTask_Container extends ModelContainerAdapter<DownloadTask> {

    /**
     * Column types are registered under the same names the bind and load methods use as container
     * keys. status is registered as the enum type, not as a string.
     */
    public DownloadTask_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("_id", long.class);
        columnMap.put("title", String.class);
        columnMap.put("description", String.class);
        columnMap.put("fileSize", long.class);
        columnMap.put("progress", int.class);
        columnMap.put("status", DownloadStatus.class);
        columnMap.put("error", String.class);
        columnMap.put("extraData", String.class);
        if (false) {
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

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<DownloadTask, ?> modelContainer) {
        String title = modelContainer.getStringValue("title");
        if (title != null) {
            contentValues.put(DownloadTask_Table.title.getCursorKey(), title);
        } else {
            contentValues.putNull(DownloadTask_Table.title.getCursorKey());
        }
        String description = modelContainer.getStringValue("description");
        if (description != null) {
            contentValues.put(DownloadTask_Table.description.getCursorKey(), description);
        } else {
            contentValues.putNull(DownloadTask_Table.description.getCursorKey());
        }
        contentValues.put(DownloadTask_Table.fileSize.getCursorKey(), modelContainer.getLngValue("fileSize"));
        contentValues.put(DownloadTask_Table.progress.getCursorKey(), modelContainer.getIntValue("progress"));
        String status = modelContainer.getStringValue("status");
        if (status != null) {
            contentValues.put(DownloadTask_Table.status.getCursorKey(), status);
        } else {
            contentValues.putNull(DownloadTask_Table.status.getCursorKey());
        }
        String error = modelContainer.getStringValue("error");
        if (error != null) {
            contentValues.put(DownloadTask_Table.error.getCursorKey(), error);
        } else {
            contentValues.putNull(DownloadTask_Table.error.getCursorKey());
        }
        String extraData = modelContainer.getStringValue("extraData");
        if (extraData != null) {
            contentValues.put(DownloadTask_Table.extraData.getCursorKey(), extraData);
        } else {
            contentValues.putNull(DownloadTask_Table.extraData.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<DownloadTask, ?> modelContainer) {
        // _id goes in first, then the shared insert columns follow; this is the form used when the
        // whole row, key included, is written.
        contentValues.put(DownloadTask_Table._id.getCursorKey(), modelContainer.getLngValue("_id"));
        this.bindToInsertValues(contentValues, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ModelContainer<DownloadTask, ?> modelContainer, int start) {
        String title = modelContainer.getStringValue("title");
        if (title != null) {
            databaseStatement.bindString(start + 1, title);
        } else {
            databaseStatement.bindNull(start + 1);
        }
        String description = modelContainer.getStringValue("description");
        if (description != null) {
            databaseStatement.bindString(start + 2, description);
        } else {
            databaseStatement.bindNull(start + 2);
        }
        databaseStatement.bindLong(start + 3, modelContainer.getLngValue("fileSize"));
        // progress is an int but is bound with bindLong, which widens it without loss.
        databaseStatement.bindLong(start + 4, modelContainer.getIntValue("progress"));
        String status = modelContainer.getStringValue("status");
        if (status != null) {
            databaseStatement.bindString(start + 5, status);
        } else {
            databaseStatement.bindNull(start + 5);
        }
        String error = modelContainer.getStringValue("error");
        if (error != null) {
            databaseStatement.bindString(start + 6, error);
        } else {
            databaseStatement.bindNull(start + 6);
        }
        String extraData = modelContainer.getStringValue("extraData");
        if (extraData != null) {
            databaseStatement.bindString(start + 7, extraData);
        } else {
            databaseStatement.bindNull(start + 7);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ModelContainer<DownloadTask, ?> modelContainer) {
        // _id takes parameter 1, and passing start 1 moves title to 2 and extraData to 8, giving
        // eight parameters in all.
        databaseStatement.bindLong(1, modelContainer.getLngValue("_id"));
        bindToInsertStatement(databaseStatement, modelContainer, 1);
    }

    @Override
    public final boolean exists(ModelContainer<DownloadTask, ?> modelContainer, DatabaseWrapper databaseWrapper) {
        // An _id of zero or below is treated as unsaved and returns false without running a query.
        // Otherwise the rows matching the key are counted; for example, _id 5 exists only if a
        // count of rows with _id = 5 is at least one.
        return modelContainer.getLngValue("_id") > 0 && new Select(Method.count()).from(DownloadTask.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DownloadTask, ?> modelContainer) {
        // The key is _id alone, so the clause is a single equality on that column.
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(DownloadTask_Table._id.eq(modelContainer.getLngValue("_id")));
        return conditionGroup;
    }

    @Override
    public final DownloadTask toModel(ModelContainer<DownloadTask, ?> modelContainer) {
        // A new DownloadTask is built on every call, and the container is only read, never
        // changed.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask._id = modelContainer.getLngValue("_id");
        downloadTask.title = modelContainer.getStringValue("title");
        downloadTask.description = modelContainer.getStringValue("description");
        downloadTask.fileSize = modelContainer.getLngValue("fileSize");
        downloadTask.progress = modelContainer.getIntValue("progress");
        // valueOf throws when status names no DownloadStatus constant. A container with a null
        // status gives a model with a null status.
        downloadTask.status = modelContainer.getStringValue("status") != null ? DownloadStatus.valueOf(modelContainer.getStringValue("status")) : null;
        downloadTask.error = modelContainer.getStringValue("error");
        downloadTask.extraData = modelContainer.getStringValue("extraData");
        return downloadTask;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DownloadTask, ?> modelContainer) {
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            modelContainer.put("_id", cursor.getLong(index__id));
        } else {
            modelContainer.putDefault("_id");
        }
        int indexTitle = cursor.getColumnIndex("title");
        if (indexTitle != -1 && !cursor.isNull(indexTitle)) {
            modelContainer.put("title", cursor.getString(indexTitle));
        } else {
            modelContainer.putDefault("title");
        }
        int indexDescription = cursor.getColumnIndex("description");
        if (indexDescription != -1 && !cursor.isNull(indexDescription)) {
            modelContainer.put("description", cursor.getString(indexDescription));
        } else {
            modelContainer.putDefault("description");
        }
        int indexFileSize = cursor.getColumnIndex("fileSize");
        if (indexFileSize != -1 && !cursor.isNull(indexFileSize)) {
            modelContainer.put("fileSize", cursor.getLong(indexFileSize));
        } else {
            modelContainer.putDefault("fileSize");
        }
        int indexProgress = cursor.getColumnIndex("progress");
        if (indexProgress != -1 && !cursor.isNull(indexProgress)) {
            modelContainer.put("progress", cursor.getInt(indexProgress));
        } else {
            modelContainer.putDefault("progress");
        }
        int indexStatus = cursor.getColumnIndex("status");
        if (indexStatus != -1 && !cursor.isNull(indexStatus)) {
            // The stored status text is turned into the enum with valueOf. That call throws
            // IllegalArgumentException for a name that matches no DownloadStatus constant, so an
            // unknown stored status fails the whole load.
            modelContainer.put("status", DownloadStatus.valueOf(cursor.getString(indexStatus)));
        } else {
            modelContainer.putDefault("status");
        }
        int indexError = cursor.getColumnIndex("error");
        if (indexError != -1 && !cursor.isNull(indexError)) {
            modelContainer.put("error", cursor.getString(indexError));
        } else {
            modelContainer.putDefault("error");
        }
        int indexExtraData = cursor.getColumnIndex("extraData");
        if (indexExtraData != -1 && !cursor.isNull(indexExtraData)) {
            modelContainer.put("extraData", cursor.getString(indexExtraData));
        } else {
            modelContainer.putDefault("extraData");
        }
    }

    @Override
    public final ForeignKeyContainer<DownloadTask> toForeignKeyContainer(DownloadTask downloadTask) {
        ForeignKeyContainer<DownloadTask> foreignKeyContainer = new ForeignKeyContainer<DownloadTask>(DownloadTask.class);
        foreignKeyContainer.put(DownloadTask_Table._id, downloadTask._id);
        return foreignKeyContainer;
    }
}
