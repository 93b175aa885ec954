/*
 * Maps UserPlanEnrollInfo to the user_plan_enroll_info table for DBFlow. Writing goes through
 * bindToInsertValues for ContentValues or bindToInsertStatement for a prepared statement, and both
 * set the same six columns in the order of the insert query. Reading goes through loadFromCursor.
 * Rows are identified only by did, which getPrimaryConditionClause turns into the where clause
 * that exists uses to count matches.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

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
 * This is generated code. Please do not modify
 */
public final class UserPlanEnrollInfo_Adapter extends ModelAdapter<UserPlanEnrollInfo> {
  /**
   * Only the database definition is passed to ModelAdapter; the guarded print never runs since
   * Boolean.FALSE unboxes to false.
   */
  public UserPlanEnrollInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserPlanEnrollInfo> getModelClass() {
    return UserPlanEnrollInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`user_plan_enroll_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserPlanEnrollInfo_Table.getAllColumnProperties();
  }

  /**
   * Null strings become explicit SQL NULLs through putNull rather than being left out, so an
   * update clears a column instead of keeping its old value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserPlanEnrollInfo model) {
    if (model.did != null) {
      values.put(UserPlanEnrollInfo_Table.did.getCursorKey(), model.did);
    } else {
      values.putNull(UserPlanEnrollInfo_Table.did.getCursorKey());
    }
    if (model.getNodeId() != null) {
      values.put(UserPlanEnrollInfo_Table.node_id.getCursorKey(), model.getNodeId());
    } else {
      values.putNull(UserPlanEnrollInfo_Table.node_id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(UserPlanEnrollInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(UserPlanEnrollInfo_Table.user_id.getCursorKey());
    }
    if (model.getSpecialtyPlanId() != null) {
      values.put(UserPlanEnrollInfo_Table.specialty_plan_id.getCursorKey(), model.getSpecialtyPlanId());
    } else {
      values.putNull(UserPlanEnrollInfo_Table.specialty_plan_id.getCursorKey());
    }
    // Primitive fields need no null check: start_year is always written, as 0 if never set, and
    // have_enrolled is stored as 1 or 0 since SQLite has no boolean type.
    values.put(UserPlanEnrollInfo_Table.start_year.getCursorKey(), model.getStartYear());
    values.put(UserPlanEnrollInfo_Table.have_enrolled.getCursorKey(), model.getHaveEnrolled() ? 1 : 0);
  }

  /**
   * Updates reuse the insert binding, so they write all six columns, did included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, UserPlanEnrollInfo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Statement indices are 1-based and shifted by start: with start 0, did binds at 1 and
   * have_enrolled at 6. The order must match the column list in the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, UserPlanEnrollInfo
      model, int start) {
    if (model.did != null) {
      sqLiteStatement.bindString(start + 1, model.did);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getNodeId() != null) {
      sqLiteStatement.bindString(start + 2, model.getNodeId());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.getUserId() != null) {
      sqLiteStatement.bindString(start + 3, model.getUserId());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.getSpecialtyPlanId() != null) {
      sqLiteStatement.bindString(start + 4, model.getSpecialtyPlanId());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    sqLiteStatement.bindLong(start + 5, model.getStartYear());
    sqLiteStatement.bindLong(start + 6, model.getHaveEnrolled() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, UserPlanEnrollInfo model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `user_plan_enroll_info`(`did`,`node_id`,`user_id`,`specialty_plan_id`,`start_year`,`have_enrolled`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `user_plan_enroll_info`(`did`,`node_id`,`user_id`,`specialty_plan_id`,`start_year`,`have_enrolled`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * did is the single TEXT primary key column. CREATE TABLE IF NOT EXISTS does nothing once the
   * table exists, so adding a column here does not alter an existing table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `user_plan_enroll_info`(`did` TEXT,`node_id` TEXT,`user_id` TEXT,`specialty_plan_id` TEXT,`start_year` INTEGER,`have_enrolled` INTEGER, PRIMARY KEY(`did`));";
  }

  /**
   * getColumnIndex returns -1 when a column is not in the cursor, so a partial projection leaves
   * that field at null, 0 or false instead of failing. A stored NULL gives the same defaults.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserPlanEnrollInfo model) {
    int index_did = cursor.getColumnIndex("did");
    if (index_did != -1 && !cursor.isNull(index_did)) {
      model.did = cursor.getString(index_did);
    } else {
      model.did = null;
    }
    int index_nodeId = cursor.getColumnIndex("node_id");
    if (index_nodeId != -1 && !cursor.isNull(index_nodeId)) {
      model.setNodeId(cursor.getString(index_nodeId));
    } else {
      model.setNodeId(null);
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_specialtyPlanId = cursor.getColumnIndex("specialty_plan_id");
    if (index_specialtyPlanId != -1 && !cursor.isNull(index_specialtyPlanId)) {
      model.setSpecialtyPlanId(cursor.getString(index_specialtyPlanId));
    } else {
      model.setSpecialtyPlanId(null);
    }
    int index_startYear = cursor.getColumnIndex("start_year");
    if (index_startYear != -1 && !cursor.isNull(index_startYear)) {
      model.setStartYear(cursor.getInt(index_startYear));
    } else {
      model.setStartYear(0);
    }
    int index_haveEnrolled = cursor.getColumnIndex("have_enrolled");
    if (index_haveEnrolled != -1 && !cursor.isNull(index_haveEnrolled)) {
      // Only a stored 1 reads as true; 0 reads as false, and so would any other value such as 2.
      model.setHaveEnrolled(cursor.getInt(index_haveEnrolled) == 1);
    } else {
      model.setHaveEnrolled(false);
    }
  }

  /**
   * Counts rows whose did equals the model's; any count above zero means the row exists.
   */
  @Override
  public final boolean exists(UserPlanEnrollInfo model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
    .from(UserPlanEnrollInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The clause tests did alone, so two models with the same did refer to the same row whatever
   * their other fields hold.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(UserPlanEnrollInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserPlanEnrollInfo_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final UserPlanEnrollInfo newInstance() {
    return new UserPlanEnrollInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserPlanEnrollInfo_Table.getProperty(name);
  }
}
