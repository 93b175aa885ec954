/*
 * Maps a ResourceRepository row between three forms: the model container's key/value form, SQLite
 * content values or prepared statements, and a plain ResourceRepository object. Container keys are
 * the model's field names, while column keys come from ResourceRepository_Table. The link to
 * DownloadTask is held in the container under downloadTaskContainer, but it is persisted only as
 * that task's _id in the task column. Writes go through bindToInsertValues or
 * bindToInsertStatement; the variants that include _id bind the primary key first and then
 * delegate to them. Reads fill the container from a cursor with loadFromCursor, and toModel turns
 * the container into a plain object.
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

public final class ResourceRepository_Container extends ModelContainerAdapter<ResourceRepository> {
  /**
   * Registers each container key with its value type. downloadTaskContainer is typed as a
   * ForeignKeyContainer because the related task is held as a nested container rather than a bare
   * id.
   */
  public ResourceRepository_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("_id", long.class);
    columnMap.put("name", String.class);
    columnMap.put("uri", String.class);
    columnMap.put("consume", boolean.class);
    columnMap.put("extraData", String.class);
    columnMap.put("downloadTaskContainer", ForeignKeyContainer.class);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<ResourceRepository> getModelClass() {
    return ResourceRepository.class;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name, so it can go straight into SQL.
    return "`ResourceRepository`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ModelContainer<ResourceRepository, ?> modelContainer) {
    String stringValue;
    stringValue = modelContainer.getStringValue("name");
    if (stringValue != null) {
      values.put(ResourceRepository_Table.name.getCursorKey(), stringValue);
    } else {
      values.putNull(ResourceRepository_Table.name.getCursorKey());
    }
    stringValue = modelContainer.getStringValue("uri");
    if (stringValue != null) {
      values.put(ResourceRepository_Table.uri.getCursorKey(), stringValue);
    } else {
      values.putNull(ResourceRepository_Table.uri.getCursorKey());
    }
    // consume is always written, since getBoolValue yields a primitive boolean with no null case.
    values.put(ResourceRepository_Table.consume.getCursorKey(), modelContainer.getBoolValue("consume"));
    stringValue = modelContainer.getStringValue("extraData");
    if (stringValue != null) {
      values.put(ResourceRepository_Table.extraData.getCursorKey(), stringValue);
    } else {
      values.putNull(ResourceRepository_Table.extraData.getCursorKey());
    }
    ModelContainer<DownloadTask, ?> refdownloadTaskModel;
    // The nested task container is resolved and only its _id is stored. With no task, the task
    // column is set to NULL.
    refdownloadTaskModel = modelContainer.getInstance(modelContainer.getValue("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskModel != null) {
      values.put(ResourceRepository_Table.task.getCursorKey(), refdownloadTaskModel.getLngValue("_id"));
    } else {
      values.putNull("`task`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<ResourceRepository, ?> modelContainer) {
    // Adds _id ahead of the other columns, for writes that must name the row's primary key.
    values.put(ResourceRepository_Table._id.getCursorKey(), modelContainer.getLngValue("_id"));
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<ResourceRepository, ?> modelContainer, int start) {
    String stringValue;
    stringValue = modelContainer.getStringValue("name");
    if (stringValue != null) {
      statement.bindString(1 + start, stringValue);
    } else {
      statement.bindNull(1 + start);
    }
    stringValue = modelContainer.getStringValue("uri");
    if (stringValue != null) {
      statement.bindString(2 + start, stringValue);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, modelContainer.getBoolValue("consume") ? 1L : 0L);
    stringValue = modelContainer.getStringValue("extraData");
    if (stringValue != null) {
      statement.bindString(4 + start, stringValue);
    } else {
      statement.bindNull(4 + start);
    }
    ModelContainer<DownloadTask, ?> refdownloadTaskModel;
    refdownloadTaskModel = modelContainer.getInstance(modelContainer.getValue("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskModel != null) {
      statement.bindLong(5 + start, refdownloadTaskModel.getLngValue("_id"));
    } else {
      statement.bindNull(5 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ModelContainer<ResourceRepository, ?> modelContainer) {
    // _id takes position 1 and the rest shift by one: with start 1, name binds at 2 and task at 6,
    // the same order as getAllColumnProperties.
    statement.bindLong(1, modelContainer.getLngValue("_id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<ResourceRepository, ?> modelContainer, DatabaseWrapper wrapper) {
    // Returns false without querying when _id is 0 or negative. Otherwise it counts the rows with
    // that _id and reports whether there is at least one.
    return modelContainer.getLngValue("_id") > 0L && new Select(Method.count()).from(ResourceRepository.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<ResourceRepository, ?> modelContainer) {
    // The primary key is _id alone, so the clause is a single equality on it.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ResourceRepository_Table._id.eq(modelContainer.getLngValue("_id")));
    return clause;
  }

  @Override
  public final ResourceRepository toModel(ModelContainer<ResourceRepository, ?> modelContainer) {
    ResourceRepository model = new ResourceRepository();
    model._id = modelContainer.getLngValue("_id");
    model.name = modelContainer.getStringValue("name");
    model.uri = modelContainer.getStringValue("uri");
    model.consume = modelContainer.getBoolValue("consume");
    model.extraData = modelContainer.getStringValue("extraData");
    ModelContainer<DownloadTask, ?> refdownloadTaskModel;
    refdownloadTaskModel = modelContainer.getInstance(modelContainer.getValue("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskModel != null) {
      model.downloadTaskContainer = new ForeignKeyContainer<DownloadTask>(refdownloadTaskModel);
    }
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<ResourceRepository, ?> modelContainer) {
    int index;
    index = cursor.getColumnIndex("_id");
    if(index != -1 && !cursor.isNull(index)) {
      modelContainer.put("_id", cursor.getLong(index));
    } 
    else {
          modelContainer.putDefault("_id");
        }
    index = cursor.getColumnIndex("name");
    if(index != -1 && !cursor.isNull(index)) {
      modelContainer.put("name", cursor.getString(index));
    } 
    else {
          modelContainer.putDefault("name");
        }
    index = cursor.getColumnIndex("uri");
    if(index != -1 && !cursor.isNull(index)) {
      modelContainer.put("uri", cursor.getString(index));
    } 
    else {
          modelContainer.putDefault("uri");
        }
    index = cursor.getColumnIndex("consume");
    if(index != -1 && !cursor.isNull(index)) {
      // consume is read as the stored integer and is not converted to a boolean here.
      modelContainer.put("consume", cursor.getInt(index));
    } 
    else {
          modelContainer.putDefault("consume");
        }
    index = cursor.getColumnIndex("extraData");
    if(index != -1 && !cursor.isNull(index)) {
      modelContainer.put("extraData", cursor.getString(index));
    } 
    else {
          modelContainer.putDefault("extraData");
        }
    index = cursor.getColumnIndex("task");
    // Only the task's _id is loaded into a DownloadTask container; the rest of that task is not
    // read from its own table.
    if(index != -1 && !cursor.isNull(index)) {
      ForeignKeyContainer<DownloadTask> refdownloadTaskContainer = new ForeignKeyContainer<>(DownloadTask.class);
      refdownloadTaskContainer.put("_id", cursor.getLong(index));
      modelContainer.put("downloadTaskContainer", refdownloadTaskContainer);
    } 
    else {
          modelContainer.putDefault("downloadTaskContainer");
        }
  }

  @Override
  public final ForeignKeyContainer<ResourceRepository> toForeignKeyContainer(ResourceRepository model) {
    ForeignKeyContainer<ResourceRepository> modelContainer = new ForeignKeyContainer<>(ResourceRepository.class);
    modelContainer.put(ResourceRepository_Table._id, model._id);
    return modelContainer;
  }
}
