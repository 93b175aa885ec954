/*
 * Converts DownloadResource objects to and from rows of the DownloadResource table for DBFlow. It
 * binds fields into ContentValues or prepared statements, supplies the SQL that creates the table
 * and inserts rows, reads cursor rows back into a model, and checks by _id whether a row already
 * exists. Column keys and properties come from DownloadResource_Table. The bind methods, the two
 * INSERT strings and the CREATE statement share one column order, so adding or moving a column
 * means changing each of them together. References to ResourceRepository and DownloadTask are
 * stored as the parent's _id, held in a ForeignKeyContainer on the model.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify.
 */
@SuppressWarnings("ALL")
public final class DownloadResource_Adapter extends ModelAdapter<DownloadResource> {
  public DownloadResource_Adapter(DatabaseHolder holderDefinition,
                                  DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<DownloadResource> getModelClass() {
    return DownloadResource.class;
  }

  @Override
  public final String getTableName() {
    return "`DownloadResource`";
  }

  /**
   * Copies the id SQLite assigned on insert into _id, so 42 becomes model._id = 42 and
   * getPrimaryConditionClause and exists match that row afterwards.
   */
  @Override
  public final void updateAutoIncrement(DownloadResource model, Number id) {
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DownloadResource model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return DownloadResource_Table.getAllColumnProperties();
  }

  /**
   * Writes every column except _id, leaving the id to AUTOINCREMENT. A null string field is
   * written as an explicit NULL rather than omitted, so binding a model with a null title clears
   * the stored title. The primitive fileSize and progress are always written, so an unset value is
   * stored as 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, DownloadResource model) {
    if (model.uri != null) {
      contentValues.put(DownloadResource_Table.uri.getCursorKey(), model.uri);
    } else {
      contentValues.putNull(DownloadResource_Table.uri.getCursorKey());
    }
    if (model.localPath != null) {
      contentValues.put(DownloadResource_Table.localPath.getCursorKey(), model.localPath);
    } else {
      contentValues.putNull(DownloadResource_Table.localPath.getCursorKey());
    }
    if (model.title != null) {
      contentValues.put(DownloadResource_Table.title.getCursorKey(), model.title);
    } else {
      contentValues.putNull(DownloadResource_Table.title.getCursorKey());
    }
    contentValues.put(DownloadResource_Table.fileSize.getCursorKey(), model.fileSize);
    if (model.contentType != null) {
      contentValues.put(DownloadResource_Table.contentType.getCursorKey(), model.contentType);
    } else {
      contentValues.putNull(DownloadResource_Table.contentType.getCursorKey());
    }
    contentValues.put(DownloadResource_Table.progress.getCursorKey(), model.progress);
    // The status is stored as the constant's name, so STATUS_PAUSE is stored as the text
    // STATUS_PAUSE; renaming a constant leaves old rows that DownloadStatus.valueOf in
    // loadFromCursor can no longer read.
    String refstatus = model.status != null ? model.status.name() : null;
    if (refstatus != null) {
      contentValues.put(DownloadResource_Table.status.getCursorKey(), refstatus);
    } else {
      contentValues.putNull(DownloadResource_Table.status.getCursorKey());
    }
    if (model.extraData != null) {
      contentValues.put(DownloadResource_Table.extraData.getCursorKey(), model.extraData);
    } else {
      contentValues.putNull(DownloadResource_Table.extraData.getCursorKey());
    }
    if (model.md5 != null) {
      contentValues.put(DownloadResource_Table.md5.getCursorKey(), model.md5);
    } else {
      contentValues.putNull(DownloadResource_Table.md5.getCursorKey());
    }
    // Only the parent's _id is stored, read from the container's key map; a null container stores
    // NULL, meaning no parent.
    if (model.repositoryContainer != null) {
      contentValues.put(DownloadResource_Table.repository.getCursorKey(), model.repositoryContainer.getLngValue("_id"));
    } else {
      contentValues.putNull("`repository`");
    }
    if (model.downloadTaskContainer != null) {
      contentValues.put(DownloadResource_Table.task.getCursorKey(), model.downloadTaskContainer.getLngValue("_id"));
    } else {
      contentValues.putNull("`task`");
    }
  }

  /**
   * Same as bindToInsertValues plus the _id column, for writes that target a known row.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, DownloadResource model) {
    contentValues.put(DownloadResource_Table._id.getCursorKey(), model._id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * Parameter positions are offsets from start: with start 0 they run 1 to 11, matching
   * getInsertStatementQuery, and bindToStatement passes 1 so they run 2 to 12 after _id. For
   * example md5 lands on 9 in the insert query and on 10 in the compiled one.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadResource model, int start) {
    if (model.uri != null) {
      statement.bindString(start + 1, model.uri);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.localPath != null) {
      statement.bindString(start + 2, model.localPath);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.title != null) {
      statement.bindString(start + 3, model.title);
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.fileSize);
    if (model.contentType != null) {
      statement.bindString(start + 5, model.contentType);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.progress);
    String refstatus = model.status != null ? model.status.name() : null;
    if (refstatus != null) {
      statement.bindString(start + 7, refstatus);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.extraData != null) {
      statement.bindString(start + 8, model.extraData);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.md5 != null) {
      statement.bindString(start + 9, model.md5);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.repositoryContainer != null) {
      statement.bindLong(start + 10, model.repositoryContainer.getLngValue("_id"));
    } else {
      statement.bindNull(start + 10);
    }
    if (model.downloadTaskContainer != null) {
      statement.bindLong(start + 11, model.downloadTaskContainer.getLngValue("_id"));
    } else {
      statement.bindNull(start + 11);
    }
  }

  /**
   * Binds _id to parameter 1 first, then shifts the other eleven columns by one, matching the
   * twelve placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadResource model) {
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The column list and its eleven placeholders must stay in the order that bindToInsertStatement
   * uses.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DownloadResource`(`uri`,`localPath`,`title`,`fileSize`,`contentType`,`progress`,`status`,`extraData`,`md5`,`repository`,`task`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DownloadResource`(`_id`,`uri`,`localPath`,`title`,`fileSize`,`contentType`,`progress`,`status`,`extraData`,`md5`,`repository`,`task`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Both foreign keys use ON DELETE CASCADE, so when SQLite enforces foreign keys, deleting a
   * ResourceRepository or DownloadTask row also deletes its resources. The parent table names are
   * looked up through FlowManager each time the query is built.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DownloadResource`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`uri` TEXT,`localPath` TEXT,`title` TEXT,`fileSize` INTEGER,`contentType` TEXT,`progress` INTEGER,`status` null,`extraData` TEXT,`md5` TEXT,`repository` INTEGER,`task` INTEGER, FOREIGN KEY(`repository`) REFERENCES " + FlowManager.getTableName(ResourceRepository.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`task`) REFERENCES " + FlowManager.getTableName(DownloadTask.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  /**
   * Looks each column up by name, so the cursor may hold any subset of columns in any order. A
   * missing or NULL column resets the field to 0 or null instead of keeping the model's old value,
   * so a reused instance carries nothing stale; a row written before the md5 column existed loads
   * with md5 null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, DownloadResource model) {
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1 && !cursor.isNull(index__id)) {
      model._id = cursor.getLong(index__id);
    } else {
      model._id = 0;
    }
    int indexuri = cursor.getColumnIndex("uri");
    if (indexuri != -1 && !cursor.isNull(indexuri)) {
      model.uri = cursor.getString(indexuri);
    } else {
      model.uri = null;
    }
    int indexlocalPath = cursor.getColumnIndex("localPath");
    if (indexlocalPath != -1 && !cursor.isNull(indexlocalPath)) {
      model.localPath = cursor.getString(indexlocalPath);
    } else {
      model.localPath = null;
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.title = cursor.getString(indextitle);
    } else {
      model.title = null;
    }
    int indexfileSize = cursor.getColumnIndex("fileSize");
    if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
      model.fileSize = cursor.getLong(indexfileSize);
    } else {
      model.fileSize = 0;
    }
    int indexcontentType = cursor.getColumnIndex("contentType");
    if (indexcontentType != -1 && !cursor.isNull(indexcontentType)) {
      model.contentType = cursor.getString(indexcontentType);
    } else {
      model.contentType = null;
    }
    int indexprogress = cursor.getColumnIndex("progress");
    if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
      model.progress = cursor.getInt(indexprogress);
    } else {
      model.progress = 0;
    }
    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      // valueOf throws IllegalArgumentException when the stored text matches no DownloadStatus
      // constant.
      model.status = DownloadStatus.valueOf(cursor.getString(indexstatus));
    } else {
      model.status = null;
    }
    int indexextraData = cursor.getColumnIndex("extraData");
    if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
      model.extraData = cursor.getString(indexextraData);
    } else {
      model.extraData = null;
    }
    int indexmd5 = cursor.getColumnIndex("md5");
    if (indexmd5 != -1 && !cursor.isNull(indexmd5)) {
      model.md5 = cursor.getString(indexmd5);
    } else {
      model.md5 = null;
    }
    // Like other fields, a NULL repository or task clears the existing container.
    int indexrepository = cursor.getColumnIndex("repository");
    // Only the parent's _id is placed in a new container; the ResourceRepository or DownloadTask
    // itself is not loaded by this method.
    if (indexrepository != -1 && !cursor.isNull(indexrepository)) {
      ForeignKeyContainer<ResourceRepository> refrepositoryContainer = new ForeignKeyContainer<ResourceRepository>(ResourceRepository.class);
      refrepositoryContainer.put("_id", cursor.getLong(indexrepository));
      model.repositoryContainer = refrepositoryContainer;
    } else {
      model.repositoryContainer = null;
    }
    int indextask = cursor.getColumnIndex("task");
    if (indextask != -1 && !cursor.isNull(indextask)) {
      ForeignKeyContainer<DownloadTask> refdownloadTaskContainer = new ForeignKeyContainer<DownloadTask>(DownloadTask.class);
      refdownloadTaskContainer.put("_id", cursor.getLong(indextask));
      model.downloadTaskContainer = refdownloadTaskContainer;
    } else {
      model.downloadTaskContainer = null;
    }
  }

  /**
   * An _id of 0 or less counts as never inserted and returns false without a query; otherwise a
   * COUNT over rows with this _id decides. A fresh model with _id 0 is therefore reported as
   * absent.
   */
  @Override
  public final boolean exists(DownloadResource model, DatabaseWrapper wrapper) {
    return model._id > 0 && new Select(Method.count()).from(DownloadResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches on _id alone, the table's only primary key column; exists builds its COUNT query with
   * this clause.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(DownloadResource model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(DownloadResource_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final DownloadResource newInstance() {
    return new DownloadResource();
  }

  /**
   * Resolves a column name through DownloadResource_Table, which throws IllegalArgumentException
   * for names it doesn't know.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return DownloadResource_Table.getProperty(columnName);
  }
}
