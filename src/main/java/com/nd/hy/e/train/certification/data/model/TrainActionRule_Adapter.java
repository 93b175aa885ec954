/*
 * Maps TrainActionRule objects to and from the TrainActionRule table for DBFlow. Each row has four
 * columns: id and user_id (text, together the primary key), result (a boolean stored as the
 * integer 1 or 0) and course_action (a TrainAction stored as text through TrainActionConverter).
 * Writing goes through bindToInsertValues for ContentValues or bindToInsertStatement for compiled
 * statements, both in that column order. Reading goes through loadFromCursor, and exists uses
 * getPrimaryConditionClause to find a row by both key columns. Column metadata comes from
 * TrainActionRule_Table.
 */
package com.nd.hy.e.train.certification.data.model;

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

/**
 * This is generated code. Please do not modify. Any modification made will be overwritten the next time file is generated.
 * This is generated to convert a {@link TrainActionRule} to and from the database.
 */
public final class TrainActionRule_Adapter extends ModelAdapter<TrainActionRule> {
  /**
   * Only the database definition is passed on to the base ModelAdapter.
   */
  public TrainActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }


  @Override
  public final Class<TrainActionRule> getModelClass() {
    return TrainActionRule.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned in backticks so it is quoted in the generated SQL.
    return "`TrainActionRule`";
  }

  /**
   * One converter instance is shared by every binding and loading call on this adapter. It turns a
   * TrainAction into its stored string and back.
   */
  private final TrainActionRule.TrainAction.TrainActionConverter typeConverterTrainActionConverter= new TrainActionRule.TrainAction.TrainActionConverter();

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainActionRule_Table.getAllColumnProperties();
  }

  /**
   * A null id or user_id is written as SQL NULL rather than left out. The action is converted
   * first, and its column is NULL when either the action or its converted text is null. For
   * example, a model with result true and no action gives result=1 and course_action=NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TrainActionRule model) {
    if (model.getId() != null) {
      values.put(TrainActionRule_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(TrainActionRule_Table.id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(TrainActionRule_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(TrainActionRule_Table.user_id.getCursorKey());
    }
    values.put(TrainActionRule_Table.result.getCursorKey(), model.getResult() ? 1 : 0);
    String refaction  = null;
    if (model.getAction() != null) {
      refaction = typeConverterTrainActionConverter.getDBValue(model.getAction());
    }
    if (refaction != null) {
      values.put(TrainActionRule_Table.course_action.getCursorKey(), refaction);
    } else {
      values.putNull(TrainActionRule_Table.course_action.getCursorKey());
    }
  }

  /**
   * Updates reuse the insert binding, so all four columns, including both key columns, are written
   * every time.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TrainActionRule model) {
    bindToInsertValues(values, model);
  }

  /**
   * Values are bound at start+1 through start+4 because statement indexes are 1-based and follow
   * the column order of getInsertStatementQuery. If that query's column order changes, these
   * offsets must change with it.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainActionRule model, int start) {
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getResult() ? 1 : 0);
    String refaction  = null;
    if (model.getAction() != null) {
      refaction = typeConverterTrainActionConverter.getDBValue(model.getAction());
    }
    if (refaction != null) {
      statement.bindString(start + 4, refaction);
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainActionRule model) {
    // Passing an offset of 0 puts the four values at indexes 1 to 4.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrainActionRule`(`id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrainActionRule`(`id`,`user_id`,`result`,`course_action`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key allows one row per pair of id and user_id, so the same id can
    // appear under different users.
    return "CREATE TABLE IF NOT EXISTS `TrainActionRule`(`id` TEXT,`user_id` TEXT,`result` INTEGER,`course_action` TEXT, PRIMARY KEY(`id`,`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainActionRule model) {
    // Each column is looked up by name and treated as absent when getColumnIndex returns -1. A
    // cursor that selected fewer columns therefore still loads, and the missing fields are left
    // null or false.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if(indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indexresult = cursor.getColumnIndex("result");
    if(indexresult != -1 && !cursor.isNull(indexresult)) {
      // Only the stored value 1 reads as true. A 0, any other integer, NULL or a missing column
      // all give false.
      model.setResult(cursor.getInt(indexresult) == 1);
    } else {
      model.setResult(false);
    }
    int indexcourse_action = cursor.getColumnIndex("course_action");
    if(indexcourse_action != -1 && !cursor.isNull(indexcourse_action)) {
      // Whatever TrainActionConverter returns for the stored text becomes the model's action.
      model.setAction(typeConverterTrainActionConverter.getModelValue(cursor.getString(indexcourse_action)));
    } else {
      model.setAction(null);
    }
  }

  @Override
  public final boolean exists(TrainActionRule model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns of the model and reports true when there is at
    // least one.
    return new Select(Method.count()).from(TrainActionRule.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainActionRule model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The two key columns are combined with AND, so a row must match both id and user_id.
    clause.and(TrainActionRule_Table.id.eq(model.getId()));
    clause.and(TrainActionRule_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final TrainActionRule newInstance() {
    return new TrainActionRule();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TrainActionRule_Table.getProperty(name);
  }
}
