/*
 * DBFlow ModelAdapter that maps AnswerMarkInfo objects to rows of the AnswerMarkInfo SQLite table
 * and back. Writes go through the bind methods. The insert variants cover only the four data
 * columns and let SQLite assign primary_id. The full variants add primary_id first, either as a
 * ContentValues key or as placeholder 1. Reads go through loadFromCursor, which accepts missing or
 * NULL columns. Column properties and name lookup come from AnswerMarkInfo_Table, and the
 * primary-key clause built here is what exists() counts against.
 */
package com.nd.ele.android.exp.data.model;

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

public final class AnswerMarkInfo_Adapter extends ModelAdapter<AnswerMarkInfo> {
  /**
   * Constructor for ModelAdapter FlowManager initializes the static instance of {@link
   * AnswerMarkInfo}
   *
   * @param databaseHolder The DatabaseHolder that holds all of the DatabaseDefinitions.
   * @param databaseDefinition The database that this table is associated with.
   */
  public AnswerMarkInfo_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<AnswerMarkInfo> getModelClass() {
    return AnswerMarkInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AnswerMarkInfo`";
  }

  /**
   * Stores the auto-incremented id on the model as a long, so later key-based writes and exists()
   * target that row.
   */
  @Override
  public final void updateAutoIncrement(AnswerMarkInfo model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AnswerMarkInfo model) {
    return model.getPrimaryId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "primary_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AnswerMarkInfo_Table.getAllColumnProperties();
  }

  /**
   * Binds only the four non-key columns, matching getInsertStatementQuery. A null string is
   * written as an explicit SQL NULL, so every key is always present. The boolean mark is stored as
   * 1 or 0 because SQLite has no boolean column type.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AnswerMarkInfo model) {
    if (model.getQuestionId() != null) {
      values.put(AnswerMarkInfo_Table.question_id.getCursorKey(), model.getQuestionId());
    } else {
      values.putNull(AnswerMarkInfo_Table.question_id.getCursorKey());
    }

    if (model.getSessionId() != null) {
      values.put(AnswerMarkInfo_Table.session_id.getCursorKey(), model.getSessionId());
    } else {
      values.putNull(AnswerMarkInfo_Table.session_id.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(AnswerMarkInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(AnswerMarkInfo_Table.user_id.getCursorKey());
    }

    values.put(AnswerMarkInfo_Table.mark.getCursorKey(), model.getMark() ? 1 : 0);
  }

  /**
   * Puts primary_id before the data columns, so the full set of values carries the key. A model
   * that was never inserted writes its primaryId as it stands, for example 0.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AnswerMarkInfo model) {
    values.put(AnswerMarkInfo_Table.primary_id.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * Positions are offset by start. With start 0 the four values fill placeholders 1–4 of the
   * insert query. bindToStatement passes 1, so they fill 2–5 after primary_id. The binding order
   * must match the column order in both query strings.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AnswerMarkInfo model,
      int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(start + 1, model.getQuestionId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getSessionId() != null) {
      statement.bindString(start + 2, model.getSessionId());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getUserId() != null) {
      statement.bindString(start + 3, model.getUserId());
    } else {
      statement.bindNull(start + 3);
    }

    statement.bindLong(start + 4, model.getMark() ? 1L : 0L);
  }

  /**
   * Fills the five placeholders of getCompiledStatementQuery: primary_id at 1, then the data
   * columns through offset 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AnswerMarkInfo model) {
    statement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AnswerMarkInfo`(`question_id`,`session_id`,`user_id`,`mark`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AnswerMarkInfo`(`primary_id`,`question_id`,`session_id`,`user_id`,`mark`) VALUES (?,?,?,?,?)";
  }

  /**
   * primary_id is INTEGER PRIMARY KEY AUTOINCREMENT, so rows inserted without it get a new,
   * increasing id. mark is an INTEGER holding 0 or 1.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AnswerMarkInfo`(`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT,`question_id` TEXT,`session_id` TEXT,`user_id` TEXT,`mark` INTEGER);";
  }

  /**
   * Looks up each column by name, so a cursor that lacks some columns still loads. A missing or
   * NULL column resets the field to 0L, null or false rather than keeping the model's previous
   * value.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AnswerMarkInfo model) {
    int index_primary_id = cursor.getColumnIndex("primary_id");
    if(index_primary_id != -1 && !cursor.isNull(index_primary_id)) {
      model.setPrimaryId(cursor.getLong(index_primary_id));
    } else {
      model.setPrimaryId(0L);
    }

    int index_question_id = cursor.getColumnIndex("question_id");
    if(index_question_id != -1 && !cursor.isNull(index_question_id)) {
      model.setQuestionId(cursor.getString(index_question_id));
    } else {
      model.setQuestionId(null);
    }

    int index_session_id = cursor.getColumnIndex("session_id");
    if(index_session_id != -1 && !cursor.isNull(index_session_id)) {
      model.setSessionId(cursor.getString(index_session_id));
    } else {
      model.setSessionId(null);
    }

    int index_user_id = cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getString(index_user_id));
    } else {
      model.setUserId(null);
    }

    int index_mark = cursor.getColumnIndex("mark");
    if(index_mark != -1 && !cursor.isNull(index_mark)) {
      // Only a stored value of exactly 1 reads as true; 0, 2 or -1 all give false.
      model.setMark(cursor.getInt(index_mark) == 1);
    } else {
      model.setMark(false);
    }
  }

  /**
   * An id of 0 or less is treated as never inserted, so the COUNT query is skipped and false is
   * returned. Otherwise a count of rows with that primary_id decides the result.
   */
  @Override
  public final boolean exists(AnswerMarkInfo model, DatabaseWrapper databaseWrapper) {
    return model.getPrimaryId() > 0 && new Select(Method.count()).from(AnswerMarkInfo.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AnswerMarkInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AnswerMarkInfo_Table.primary_id.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final AnswerMarkInfo newInstance() {
    return new AnswerMarkInfo();
  }

  /**
   * Delegates to the table class, which throws IllegalArgumentException for an unknown column
   * name.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return AnswerMarkInfo_Table.getProperty(columnName);
  }
}
