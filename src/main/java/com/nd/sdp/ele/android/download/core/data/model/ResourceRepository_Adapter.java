/*
 * Maps ResourceRepository objects to and from the ResourceRepository table. It writes fields into
 * ContentValues or statement parameters, reads them back from cursors, supplies the SQL texts and
 * tracks the auto-increment _id. Column order is _id, name, uri, consume, extraData, task
 * throughout; the insert binding and insert query skip _id, while the full-row forms put it first.
 * The linked DownloadTask is stored only as its _id in the task column. The delete overrides
 * remove the repository's resources before the row itself and clear its cached resource list.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ResourceRepository_Adapter extends ModelAdapter<ResourceRepository> {

    public ResourceRepository_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (false) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<ResourceRepository> getModelClass() {
        return ResourceRepository.class;
    }

    @Override
    public final String getTableName() {
        return "`ResourceRepository`";
    }

    @Override
    public final void updateAutoIncrement(ResourceRepository resourcerepository, Number number) {
        resourcerepository._id = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ResourceRepository resourcerepository) {
        return resourcerepository._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ResourceRepository_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ResourceRepository resourcerepository) {
        if (resourcerepository.name != null) {
            contentValues.put(ResourceRepository_Table.name.getCursorKey(), resourcerepository.name);
        } else {
            contentValues.putNull(ResourceRepository_Table.name.getCursorKey());
        }
        if (resourcerepository.uri != null) {
            contentValues.put(ResourceRepository_Table.uri.getCursorKey(), resourcerepository.uri);
        } else {
            contentValues.putNull(ResourceRepository_Table.uri.getCursorKey());
        }
        contentValues.put(ResourceRepository_Table.consume.getCursorKey(), resourcerepository.consume ? 1 : 0);
        if (resourcerepository.extraData != null) {
            contentValues.put(ResourceRepository_Table.extraData.getCursorKey(), resourcerepository.extraData);
        } else {
            contentValues.putNull(ResourceRepository_Table.extraData.getCursorKey());
        }
        if (resourcerepository.downloadTaskContainer != null) {
            contentValues.put(ResourceRepository_Table.task.getCursorKey(), resourcerepository.downloadTaskContainer.getLngValue("_id"));
        } else {
            contentValues.putNull("`task`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ResourceRepository resourcerepository) {
        contentValues.put(ResourceRepository_Table._id.getCursorKey(), resourcerepository._id);
        bindToInsertValues(contentValues, resourcerepository);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ResourceRepository resourcerepository, int start) {
        if (resourcerepository.name != null) {
            databaseStatement.bindString(start + 1, resourcerepository.name);
        } else {
            databaseStatement.bindNull(start + 1);
        }
        if (resourcerepository.uri != null) {
            databaseStatement.bindString(start + 2, resourcerepository.uri);
        } else {
            databaseStatement.bindNull(start + 2);
        }
        databaseStatement.bindLong(start + 3, resourcerepository.consume ? 1
                : 0);
        if (resourcerepository.extraData != null) {
            databaseStatement.bindString(start + 4, resourcerepository.extraData);
        } else {
            databaseStatement.bindNull(start + 4);
        }
        if (resourcerepository.downloadTaskContainer != null) {
            databaseStatement.bindLong(start + 5, resourcerepository.downloadTaskContainer.getLngValue("_id"));
        } else {
            databaseStatement.bindNull(start + 5);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ResourceRepository resourcerepository) {
        // _id fills placeholder 1 of getCompiledStatementQuery, and start 1 moves name to 2 and
        // task to 6.
        databaseStatement.bindLong(1, resourcerepository._id);
        bindToInsertStatement(databaseStatement, resourcerepository, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ResourceRepository`(`name`,`uri`,`consume`,`extraData`,`task`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ResourceRepository`(`_id`,`name`,`uri`,`consume`,`extraData`,`task`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The task column references DownloadTask's _id with ON DELETE CASCADE. When SQLite
        // foreign-key enforcement is on, deleting a task therefore deletes the repositories that
        // point at it. AUTOINCREMENT keeps ids from being reused.
        return "CREATE TABLE IF NOT EXISTS `ResourceRepository`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`uri` TEXT,`consume` INTEGER,`extraData` TEXT,`task` INTEGER, FOREIGN KEY(`task`) REFERENCES " + FlowManager.getTableName(DownloadTask.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ResourceRepository resourcerepository) {
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            resourcerepository._id = cursor.getLong(index_id);
        } else {
            resourcerepository._id = 0;
        }
        int indexName = cursor.getColumnIndex("name");
        if (indexName != -1 && !cursor.isNull(indexName)) {
            resourcerepository.name = cursor.getString(indexName);
        } else {
            resourcerepository.name = null;
        }
        int indexUri = cursor.getColumnIndex("uri");
        if (indexUri != -1 && !cursor.isNull(indexUri)) {
            resourcerepository.uri = cursor.getString(indexUri);
        } else {
            resourcerepository.uri = null;
        }
        int indexConsume = cursor.getColumnIndex("consume");
        if (indexConsume != -1 && !cursor.isNull(indexConsume)) {
            // Only the stored value 1 reads as true; any other number, such as 2, reads as false.
            resourcerepository.consume = cursor.getInt(indexConsume) == 1;
        } else {
            resourcerepository.consume = false;
        }
        int indexExtraData = cursor.getColumnIndex("extraData");
        if (indexExtraData != -1 && !cursor.isNull(indexExtraData)) {
            resourcerepository.extraData = cursor.getString(indexExtraData);
        } else {
            resourcerepository.extraData = null;
        }
        int indexTask = cursor.getColumnIndex("task");
        // When task is missing or NULL, the existing container is cleared.
        if (indexTask != -1 && !cursor.isNull(indexTask)) {
            // A fresh id-only container is built for each row, so the task itself is not queried
            // here.
            resourcerepository.downloadTaskContainer = new ForeignKeyContainer<DownloadTask>(DownloadTask.class);
            resourcerepository.downloadTaskContainer.put("_id", cursor.getLong(indexTask));
        } else {
            resourcerepository.downloadTaskContainer = null;
        }
    }

    @Override
    public final boolean exists(ResourceRepository resourcerepository, DatabaseWrapper databaseWrapper) {
        // An _id of zero or below means the record was never inserted, and the method returns
        // false without a query. Otherwise the row with that _id is counted.
        return resourcerepository._id > 0 && new Select(Method.count()).from(ResourceRepository.class).where(getPrimaryConditionClause(resourcerepository)).count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ResourceRepository resourcerepository) {
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(ResourceRepository_Table._id.eq(resourcerepository._id));
        return conditionGroup;
    }

    @Override
    public final ResourceRepository newInstance() {
        return new ResourceRepository();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return ResourceRepository_Table.getProperty(columnName);
    }

    @Override
    public final void delete(ResourceRepository model) {
        if (model.getResources() != null) {
            for (BaseModel resource : model.getResources()) {
                resource.delete();
            }
        }
        model.downloadResources = null;
        super.delete(model);
    }

    @Override
    public final void delete(ResourceRepository model, DatabaseWrapper wrapper) {
        if (model.getResources() != null) {
            for (BaseModel resource : model.getResources()) {
                resource.delete(wrapper);
            }
        }
        model.downloadResources = null;
        super.delete(model, wrapper);
    }

    @Override
    public final void save(ResourceRepository model) {
        super.save(model);
    }

    @Override
    public final void insert(ResourceRepository model) {
        super.insert(model);
    }

    @Override
    public final void update(ResourceRepository model) {
        super.update(model);
    }

    @Override
    public final void save(ResourceRepository model, DatabaseWrapper wrapper) {
        super.save(model, wrapper);
    }

    @Override
    public final void insert(ResourceRepository model, DatabaseWrapper wrapper) {
        super.insert(model, wrapper);
    }

    @Override
    public final void update(ResourceRepository model, DatabaseWrapper wrapper) {
        super.update(model, wrapper);
    }
}
