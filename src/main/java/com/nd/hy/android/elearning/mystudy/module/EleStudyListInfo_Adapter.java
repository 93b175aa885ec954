/*
 * Maps EleStudyListInfo objects to and from the learninglist SQLite table for DBFlow. Each model
 * becomes four columns (count, items, user_id, status), with the items list stored as one TEXT
 * value made by EleStudyListItem.ListConverter and read back through the same converter. Content
 * values, statement bindings and cursor loading all follow the column order of the insert query.
 * Rows are identified by the user_id and status pair that the creation query declares as primary
 * key.
 */
package com.nd.hy.android.elearning.mystudy.module;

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

public final class EleStudyListInfo_Adapter extends ModelAdapter<EleStudyListInfo> {
  /**
   * One converter instance serves every write and every read of the items column.
   */
  private final EleStudyListItem.ListConverter typeConverterListConverter = new EleStudyListItem.ListConverter();

  public EleStudyListInfo_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleStudyListInfo> getModelClass() {
    return EleStudyListInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`learninglist`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleStudyListInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleStudyListInfo model) {
    // A null field is stored as an explicit NULL, so every column is always present in the values.
    if (model.getCount() != null) {
      values.put(EleStudyListInfo_Table.count.getCursorKey(), model.getCount());
    } else {
      values.putNull(EleStudyListInfo_Table.count.getCursorKey());
    }

    // The list is serialized only when present, and a null result from the converter is also
    // stored as NULL.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(EleStudyListInfo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(EleStudyListInfo_Table.items.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(EleStudyListInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleStudyListInfo_Table.user_id.getCursorKey());
    }

    // status has no null branch and is always written as a number.
    values.put(EleStudyListInfo_Table.status.getCursorKey(), model.getStatus());
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleStudyListInfo model) {
    // Updates reuse the insert values, so the key columns user_id and status are written too.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleStudyListInfo model,
      int start) {
    // Indexes are 1-based and shifted by start: with start 0, count binds to 1, items to 2,
    // user_id to 3 and status to 4, matching the placeholders of the insert query.
    if (model.getCount() != null) {
      statement.bindLong(1 + start, model.getCount());
    } else {
      statement.bindNull(1 + start);
    }

    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(2 + start, refitems);
    } else {
      statement.bindNull(2 + start);
    }

    if (model.getUserId() != null) {
      statement.bindString(3 + start, model.getUserId());
    } else {
      statement.bindNull(3 + start);
    }

    statement.bindLong(4 + start, model.getStatus());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleStudyListInfo model) {
    // A start of 0 binds the model to the first four placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order in this query must stay in step with the bind indexes in
    // bindToInsertStatement.
    return "INSERT INTO `learninglist`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `learninglist`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows one row per user and status pair; a plain INSERT of a second row
    // with the same pair fails on the key constraint.
    return "CREATE TABLE IF NOT EXISTS `learninglist`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleStudyListInfo model) {
    // getColumnIndex gives -1 when the cursor has no such column, for example a projection that
    // leaves it out; that case and a SQL NULL both set the field to null.
    int indexcount = cursor.getColumnIndex("count");
    if (indexcount != -1 && !cursor.isNull(indexcount)) {
      model.setCount(cursor.getInt(indexcount));
    } else {
      model.setCount(null);
    }

    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // The stored text is turned back into a list by the same converter that wrote it.
      model.setItems(typeConverterListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }

    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }

    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getInt(indexstatus));
    } else {
      // A missing or NULL status falls back to 0 instead of null.
      model.setStatus(0);
    }
  }

  @Override
  public final boolean exists(EleStudyListInfo model, DatabaseWrapper wrapper) {
    // Counts the rows matching the model's user_id and status; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(EleStudyListInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleStudyListInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Both key conditions are joined with AND, mirroring the composite primary key.
    clause.and(EleStudyListInfo_Table.user_id.eq(model.getUserId()));
    clause.and(EleStudyListInfo_Table.status.eq(model.getStatus()));
    return clause;
  }

  @Override
  public final EleStudyListInfo newInstance() {
    return new EleStudyListInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws on a name it does not know.
    return EleStudyListInfo_Table.getProperty(name);
  }
}
