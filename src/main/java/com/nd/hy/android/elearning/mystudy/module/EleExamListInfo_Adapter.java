/*
 * Maps EleExamListInfo objects to and from the ele_mystudy_myexam_list table through DBFlow's
 * ModelAdapter callbacks. Both write paths emit count, items, user_id and status in the order of
 * the INSERT query, and a shared converter stores the exam item list as one TEXT column.
 * loadFromCursor reverses this, reading each column by name. A row is keyed by the pair of user_id
 * and status, so one user can hold a separate list for each status value. exists and
 * getPrimaryConditionClause both match on that pair.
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

public final class EleExamListInfo_Adapter extends ModelAdapter<EleExamListInfo> {
  /**
   * The database conversion TypeConverter for the {@link List<EleExamListItem>} from {@link EleExamListItem.ListConverter}.
   */
  private final EleExamListItem.ListConverter typeConverterListConverter = new EleExamListItem.ListConverter();
  public EleExamListInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleExamListInfo> getModelClass() {
    return EleExamListInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_mystudy_myexam_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleExamListInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleExamListInfo model) {
    // A null count is stored as NULL, and loadFromCursor reads it back as null rather than 0.
    if (model.getCount() != null) {
      values.put(EleExamListInfo_Table.count.getCursorKey(), model.getCount());
    } else {
      values.putNull(EleExamListInfo_Table.count.getCursorKey());
    }
    // A null list, or a null result from the converter, leaves the items column as NULL.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(EleExamListInfo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(EleExamListInfo_Table.items.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(EleExamListInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleExamListInfo_Table.user_id.getCursorKey());
    }
    // status has no null branch, so this key column always gets the numeric value of getStatus.
    values.put(EleExamListInfo_Table.status.getCursorKey(), model.getStatus());
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleExamListInfo model) {
    // Updates reuse the insert mapping, so every column, both key columns included, is written.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleExamListInfo model, int start) {
    // Placeholders 1 to 4 are shifted by start. With start 0 they match the four placeholders of
    // getInsertStatementQuery in column order.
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
  public final void bindToStatement(DatabaseStatement statement, EleExamListInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key (user_id, status) allows one row per user and status. For example, user u1
    // can have one row with status 0 and one with status 1, but not two rows with status 1.
    return "CREATE TABLE IF NOT EXISTS `ele_mystudy_myexam_list`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleExamListInfo model) {
    int indexcount = cursor.getColumnIndex("count");
    if (indexcount != -1 && !cursor.isNull(indexcount)) {
      model.setCount(cursor.getInt(indexcount));
    } else {
      model.setCount(null);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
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
      // A missing or NULL status loads as 0, whereas count, items and user_id fall back to null.
      model.setStatus(0);
    }
  }

  @Override
  public final boolean exists(EleExamListInfo model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns; a result above zero means the row is present.
    return new Select(Method.count()).from(EleExamListInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleExamListInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The two conditions are combined with AND, so only the exact (user_id, status) pair matches,
    // as the composite key requires.
    clause.and(EleExamListInfo_Table.user_id.eq(model.getUserId()));
    clause.and(EleExamListInfo_Table.status.eq(model.getStatus()));
    return clause;
  }

  @Override
  public final EleExamListInfo newInstance() {
    return new EleExamListInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return EleExamListInfo_Table.getProperty(columnName);
  }

}
