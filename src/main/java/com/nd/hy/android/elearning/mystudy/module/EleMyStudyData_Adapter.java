/*
 * Maps EleMyStudyData to the ele_study_data table for DBFlow. The table has six columns:
 * project_id, rank and user_id as TEXT, and the study day, completed course and study time totals
 * as INTEGER. user_id is the primary key, so each user has at most one row. Writes bind each
 * column, or NULL, either by key into ContentValues or by position into a statement that follows
 * the insert query's column order. loadFromCursor reads the same six columns back, and exists and
 * the primary-key clause match rows by user_id only.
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

public final class EleMyStudyData_Adapter extends ModelAdapter<EleMyStudyData> {
  /**
   * Creates an instance of adapter for {@link EleMyStudyData}
   */
  public EleMyStudyData_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleMyStudyData> getModelClass() {
    return EleMyStudyData.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_study_data`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleMyStudyData_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleMyStudyData model) {
    // Each of the six keys is always written, with putNull for a null field. ContentValues
    // therefore always carries the full row, and updates can clear a column instead of leaving its
    // old value.
    if (model.getProjectId() != null) {
      values.put(EleMyStudyData_Table.project_id.getCursorKey(), model.getProjectId());
    } else {
      values.putNull(EleMyStudyData_Table.project_id.getCursorKey());
    }

    if (model.getTotalStudyDay() != null) {
      values.put(EleMyStudyData_Table.total_study_day.getCursorKey(), model.getTotalStudyDay());
    } else {
      values.putNull(EleMyStudyData_Table.total_study_day.getCursorKey());
    }

    if (model.getTotalCompleteCourse() != null) {
      values.put(EleMyStudyData_Table.total_complete_course.getCursorKey(), model.getTotalCompleteCourse());
    } else {
      values.putNull(EleMyStudyData_Table.total_complete_course.getCursorKey());
    }

    if (model.getTotalStudyTime() != null) {
      values.put(EleMyStudyData_Table.total_study_time.getCursorKey(), model.getTotalStudyTime());
    } else {
      values.putNull(EleMyStudyData_Table.total_study_time.getCursorKey());
    }

    if (model.getRank() != null) {
      values.put(EleMyStudyData_Table.rank.getCursorKey(), model.getRank());
    } else {
      values.putNull(EleMyStudyData_Table.rank.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(EleMyStudyData_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleMyStudyData_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleMyStudyData model) {
    // Updates reuse the insert binding, so every column, including user_id, is written on update
    // too.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleMyStudyData model,
      int start) {
    // Slots start+1 through start+6 follow the column order in getInsertStatementQuery. Reordering
    // one without the other would store values in the wrong columns.
    if (model.getProjectId() != null) {
      statement.bindString(start + 1, model.getProjectId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getTotalStudyDay() != null) {
      // The three totals are INTEGER columns, so a non-null total is bound as a 64-bit integer.
      // project_id, rank and user_id are bound as strings.
      statement.bindLong(start + 2, model.getTotalStudyDay());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getTotalCompleteCourse() != null) {
      statement.bindLong(start + 3, model.getTotalCompleteCourse());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getTotalStudyTime() != null) {
      statement.bindLong(start + 4, model.getTotalStudyTime());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getRank() != null) {
      statement.bindString(start + 5, model.getRank());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getUserId() != null) {
      statement.bindString(start + 6, model.getUserId());
    } else {
      statement.bindNull(start + 6);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleMyStudyData model) {
    // With start 0 the six values occupy placeholders 1 to 6 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_study_data`(`project_id`,`total_study_day`,`total_complete_course`,`total_study_time`,`rank`,`user_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_study_data`(`project_id`,`total_study_day`,`total_complete_course`,`total_study_time`,`rank`,`user_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The INTEGER type on the three totals matches bindLong on write and getInt on read. PRIMARY
    // KEY(user_id) keeps one row per user.
    return "CREATE TABLE IF NOT EXISTS `ele_study_data`(`project_id` TEXT,`total_study_day` INTEGER,`total_complete_course` INTEGER,`total_study_time` INTEGER,`rank` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleMyStudyData model) {
    // Each column is looked up by name. getColumnIndex gives -1 when the projection lacks the
    // column, and that case is treated like a stored NULL: the field is set to null, so a reused
    // model keeps nothing from a previous row.
    int indexproject_id = cursor.getColumnIndex("project_id");
    if (indexproject_id != -1 && !cursor.isNull(indexproject_id)) {
      model.setProjectId(cursor.getString(indexproject_id));
    } else {
      model.setProjectId(null);
    }

    int indextotal_study_day = cursor.getColumnIndex("total_study_day");
    if (indextotal_study_day != -1 && !cursor.isNull(indextotal_study_day)) {
      // The numeric totals are read with getInt, so each comes back as a 32-bit int before it is
      // stored on the model.
      model.setTotalStudyDay(cursor.getInt(indextotal_study_day));
    } else {
      model.setTotalStudyDay(null);
    }

    int indextotal_complete_course = cursor.getColumnIndex("total_complete_course");
    if (indextotal_complete_course != -1 && !cursor.isNull(indextotal_complete_course)) {
      model.setTotalCompleteCourse(cursor.getInt(indextotal_complete_course));
    } else {
      model.setTotalCompleteCourse(null);
    }

    int indextotal_study_time = cursor.getColumnIndex("total_study_time");
    if (indextotal_study_time != -1 && !cursor.isNull(indextotal_study_time)) {
      model.setTotalStudyTime(cursor.getInt(indextotal_study_time));
    } else {
      model.setTotalStudyTime(null);
    }

    int indexrank = cursor.getColumnIndex("rank");
    if (indexrank != -1 && !cursor.isNull(indexrank)) {
      model.setRank(cursor.getString(indexrank));
    } else {
      model.setRank(null);
    }

    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(EleMyStudyData model, DatabaseWrapper wrapper) {
    // Runs a COUNT over the rows whose user_id equals the model's userId, and reports existence
    // when the count is above zero.
    return new Select(Method.count()).from(EleMyStudyData.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleMyStudyData model) {
    ConditionGroup clause = ConditionGroup.clause();
    // DBFlow uses this clause to find the model's row for exists, update and delete. Only user_id
    // is compared, matching the table's primary key.
    clause.and(EleMyStudyData_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleMyStudyData newInstance() {
    // Gives DBFlow an empty model to fill with loadFromCursor when it loads rows.
    return new EleMyStudyData();
  }

  @Override
  public final BaseProperty getProperty(String propertyIdentifier) {
    return EleMyStudyData_Table.getProperty(propertyIdentifier);
  }
}
