/*
 * Maps BannerInfo objects to and from rows of the BannerInfo table for DBFlow. Writes go through
 * ContentValues in bindToInsertValues or through a prepared INSERT in bindToInsertStatement, and
 * both cover the same 17 columns. Reads come back through loadFromCursor into an object from
 * newInstance. Row identity rests on id alone: getPrimaryConditionClause builds the id match that
 * exists counts against. The column names, the INSERT text and the CREATE TABLE text are each
 * written out separately here, so all of them must stay in step with BannerInfo's fields and
 * BannerInfo_Table's properties.
 */
package com.nd.sdp.android.module.fine.db.model;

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

public final class BannerInfo_Adapter extends ModelAdapter<BannerInfo> {
  public BannerInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<BannerInfo> getModelClass() {
    return BannerInfo.class;
  }

  /**
   * The backticks quote the name as an SQL identifier, and the same quoted form appears in the
   * INSERT and CREATE TABLE strings below.
   */
  @Override
  public final String getTableName() {
    return "`BannerInfo`";
  }

  /**
   * Delegates to BannerInfo_Table, which holds the column properties that this adapter's bindings
   * and lookups refer to.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return BannerInfo_Table.getAllColumnProperties();
  }

  /**
   * Puts all 17 columns, keyed by column name. A null String is written as an explicit SQL NULL
   * rather than a missing key, so an update built from these values clears that column. The five
   * long fields have no null branch and are put directly, so an unset one is written as 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, BannerInfo model) {
    // The id comes first here and in every binding method, following the column list of the INSERT
    // text.
    if (model.getId() != null) {
      values.put(BannerInfo_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(BannerInfo_Table.id.getCursorKey());
    }
    if (model.getWebStoreObjectUrl() != null) {
      values.put(BannerInfo_Table.webStoreObjectUrl.getCursorKey(), model.getWebStoreObjectUrl());
    } else {
      values.putNull(BannerInfo_Table.webStoreObjectUrl.getCursorKey());
    }
    if (model.getCreateTime() != null) {
      values.put(BannerInfo_Table.createTime.getCursorKey(), model.getCreateTime());
    } else {
      values.putNull(BannerInfo_Table.createTime.getCursorKey());
    }
    if (model.getCustomType() != null) {
      values.put(BannerInfo_Table.customType.getCursorKey(), model.getCustomType());
    } else {
      values.putNull(BannerInfo_Table.customType.getCursorKey());
    }
    if (model.getWebStoreObjectId() != null) {
      values.put(BannerInfo_Table.webStoreObjectId.getCursorKey(), model.getWebStoreObjectId());
    } else {
      values.putNull(BannerInfo_Table.webStoreObjectId.getCursorKey());
    }
    if (model.getCustomId() != null) {
      values.put(BannerInfo_Table.customId.getCursorKey(), model.getCustomId());
    } else {
      values.putNull(BannerInfo_Table.customId.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(BannerInfo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(BannerInfo_Table.title.getCursorKey());
    }
    if (model.getUpdateTime() != null) {
      values.put(BannerInfo_Table.updateTime.getCursorKey(), model.getUpdateTime());
    } else {
      values.putNull(BannerInfo_Table.updateTime.getCursorKey());
    }
    values.put(BannerInfo_Table.updateUser.getCursorKey(), model.getUpdateUser());
    values.put(BannerInfo_Table.sortNumber.getCursorKey(), model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      values.put(BannerInfo_Table.appStoreObjectUrl.getCursorKey(), model.getAppStoreObjectUrl());
    } else {
      values.putNull(BannerInfo_Table.appStoreObjectUrl.getCursorKey());
    }
    values.put(BannerInfo_Table.projectId.getCursorKey(), model.getProjectId());
    values.put(BannerInfo_Table.createUser.getCursorKey(), model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      values.put(BannerInfo_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
    } else {
      values.putNull(BannerInfo_Table.appStoreObjectId.getCursorKey());
    }
    values.put(BannerInfo_Table.status.getCursorKey(), model.getStatus());
    if (model.getAppUrl() != null) {
      values.put(BannerInfo_Table.appUrl.getCursorKey(), model.getAppUrl());
    } else {
      values.putNull(BannerInfo_Table.appUrl.getCursorKey());
    }
    if (model.getWebUrl() != null) {
      values.put(BannerInfo_Table.webUrl.getCursorKey(), model.getWebUrl());
    } else {
      values.putNull(BannerInfo_Table.webUrl.getCursorKey());
    }
  }

  /**
   * Updates reuse the insert binding, so an update rewrites every column, id included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, BannerInfo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds positional parameters start+1 through start+17 in the exact column order of
   * getInsertStatementQuery. SQLite parameters are 1-based, so with start 0 the id lands on the
   * first placeholder and webUrl on the seventeenth. A nonzero start lets a caller place these
   * values after parameters it has already bound. Reordering a bind here without changing the
   * query text stores values in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BannerInfo model,
      int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getWebStoreObjectUrl() != null) {
      statement.bindString(start + 2, model.getWebStoreObjectUrl());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getCreateTime() != null) {
      statement.bindString(start + 3, model.getCreateTime());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getCustomType() != null) {
      statement.bindString(start + 4, model.getCustomType());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getWebStoreObjectId() != null) {
      statement.bindString(start + 5, model.getWebStoreObjectId());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getCustomId() != null) {
      statement.bindString(start + 6, model.getCustomId());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 7, model.getTitle());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getUpdateTime() != null) {
      statement.bindString(start + 8, model.getUpdateTime());
    } else {
      statement.bindNull(start + 8);
    }
    // The long fields are bound with bindLong every time, so this path never writes NULL into
    // their INTEGER columns.
    statement.bindLong(start + 9, model.getUpdateUser());
    statement.bindLong(start + 10, model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      statement.bindString(start + 11, model.getAppStoreObjectUrl());
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, model.getProjectId());
    statement.bindLong(start + 13, model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      statement.bindString(start + 14, model.getAppStoreObjectId());
    } else {
      statement.bindNull(start + 14);
    }
    statement.bindLong(start + 15, model.getStatus());
    if (model.getAppUrl() != null) {
      statement.bindString(start + 16, model.getAppUrl());
    } else {
      statement.bindNull(start + 16);
    }
    if (model.getWebUrl() != null) {
      statement.bindString(start + 17, model.getWebUrl());
    } else {
      statement.bindNull(start + 17);
    }
    }

  /**
   * Binds from the first parameter onward, which matches a statement holding only this table's 17
   * placeholders.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, BannerInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * The number of placeholders, 17, must equal the number of binds made in bindToInsertStatement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BannerInfo`(`id`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same text as getInsertStatementQuery, so both statement paths share one column order.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BannerInfo`(`id`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * String fields map to TEXT and long fields to INTEGER, and id is declared as the primary key in
   * a trailing table constraint. IF NOT EXISTS makes the statement do nothing when the table is
   * already present.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BannerInfo`(`id` TEXT,`webStoreObjectUrl` TEXT,`createTime` TEXT,`customType` TEXT,`webStoreObjectId` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUser` INTEGER,`sortNumber` INTEGER,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`createUser` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER,`appUrl` TEXT,`webUrl` TEXT, PRIMARY KEY(`id`));";
  }

  /**
   * Looks each column up by name rather than by position, so the cursor's column order does not
   * matter. A column that is absent (index -1) or NULL resets the field to null or 0, so a model
   * reused across rows keeps nothing from an earlier row. For example, a cursor selecting only id
   * and title leaves the other ten strings null and the five longs at 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, BannerInfo model) {
    int index_id = cursor.getColumnIndex("id");
    // getColumnIndex returns -1 for an absent column, and testing that first keeps isNull from
    // being called with an invalid index.
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int index_webStoreObjectUrl = cursor.getColumnIndex("webStoreObjectUrl");
    if (index_webStoreObjectUrl != -1 && !cursor.isNull(index_webStoreObjectUrl)) {
      model.setWebStoreObjectUrl(cursor.getString(index_webStoreObjectUrl));
    } else {
      model.setWebStoreObjectUrl(null);
    }
    int index_createTime = cursor.getColumnIndex("createTime");
    if (index_createTime != -1 && !cursor.isNull(index_createTime)) {
      model.setCreateTime(cursor.getString(index_createTime));
    } else {
      model.setCreateTime(null);
    }
    int index_customType = cursor.getColumnIndex("customType");
    if (index_customType != -1 && !cursor.isNull(index_customType)) {
      model.setCustomType(cursor.getString(index_customType));
    } else {
      model.setCustomType(null);
    }
    int index_webStoreObjectId = cursor.getColumnIndex("webStoreObjectId");
    if (index_webStoreObjectId != -1 && !cursor.isNull(index_webStoreObjectId)) {
      model.setWebStoreObjectId(cursor.getString(index_webStoreObjectId));
    } else {
      model.setWebStoreObjectId(null);
    }
    int index_customId = cursor.getColumnIndex("customId");
    if (index_customId != -1 && !cursor.isNull(index_customId)) {
      model.setCustomId(cursor.getString(index_customId));
    } else {
      model.setCustomId(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.setUpdateTime(cursor.getString(index_updateTime));
    } else {
      model.setUpdateTime(null);
    }
    // For the long fields the fallback is 0, so a stored NULL and a stored 0 read back the same.
    int index_updateUser = cursor.getColumnIndex("updateUser");
    if (index_updateUser != -1 && !cursor.isNull(index_updateUser)) {
      model.setUpdateUser(cursor.getLong(index_updateUser));
    } else {
      model.setUpdateUser(0);
    }
    int index_sortNumber = cursor.getColumnIndex("sortNumber");
    if (index_sortNumber != -1 && !cursor.isNull(index_sortNumber)) {
      model.setSortNumber(cursor.getLong(index_sortNumber));
    } else {
      model.setSortNumber(0);
    }
    int index_appStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
    if (index_appStoreObjectUrl != -1 && !cursor.isNull(index_appStoreObjectUrl)) {
      model.setAppStoreObjectUrl(cursor.getString(index_appStoreObjectUrl));
    } else {
      model.setAppStoreObjectUrl(null);
    }
    int index_projectId = cursor.getColumnIndex("projectId");
    if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
      model.setProjectId(cursor.getLong(index_projectId));
    } else {
      model.setProjectId(0);
    }
    int index_createUser = cursor.getColumnIndex("createUser");
    if (index_createUser != -1 && !cursor.isNull(index_createUser)) {
      model.setCreateUser(cursor.getLong(index_createUser));
    } else {
      model.setCreateUser(0);
    }
    int index_appStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
    if (index_appStoreObjectId != -1 && !cursor.isNull(index_appStoreObjectId)) {
      model.setAppStoreObjectId(cursor.getString(index_appStoreObjectId));
    } else {
      model.setAppStoreObjectId(null);
    }
    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getLong(index_status));
    } else {
      model.setStatus(0);
    }
    int index_appUrl = cursor.getColumnIndex("appUrl");
    if (index_appUrl != -1 && !cursor.isNull(index_appUrl)) {
      model.setAppUrl(cursor.getString(index_appUrl));
    } else {
      model.setAppUrl(null);
    }
    int index_webUrl = cursor.getColumnIndex("webUrl");
    if (index_webUrl != -1 && !cursor.isNull(index_webUrl)) {
      model.setWebUrl(cursor.getString(index_webUrl));
    } else {
      model.setWebUrl(null);
    }
  }

  /**
   * Runs a count query filtered by the id condition, and any count above zero means the banner is
   * present.
   */
  @Override
  public final boolean exists(BannerInfo model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
    .from(BannerInfo.class)
    .where(getPrimaryConditionClause(model))
    .count(wrapper) > 0;
  }

  /**
   * Matches on id only; the other 16 columns play no part, so two objects with the same id are one
   * row to exists and to any statement built from this clause.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(BannerInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
        clause.and(BannerInfo_Table.id.eq(model.getId()));
    return clause;
  }

  /**
   * Returns a fresh BannerInfo for loadFromCursor to fill, with every field starting at null or 0.
   */
  @Override
  public final BannerInfo newInstance() {
    return new BannerInfo();
  }

  /**
   * Resolves a column name to its property through BannerInfo_Table.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return BannerInfo_Table.getProperty(name);
  }
}
