/*
 * Maps TaskRank objects to and from the `TaskRank` SQLite table. getCreationQuery defines fourteen
 * columns. An insert binds thirteen values through bindToInsertStatement or bindToInsertValues and
 * leaves id to AUTOINCREMENT, then updateAutoIncrement writes the new key back into the model. The
 * compiled form and bindToContentValues put id first. loadFromCursor fills a model from a query
 * row by column name, and exists and getPrimaryConditionClause find a row by id alone. Column
 * lists, placeholder positions and binding order must change together.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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

public final class TaskRank_Adapter extends ModelAdapter<TaskRank> {
  public TaskRank_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<TaskRank> getModelClass() {
    return TaskRank.class;
  }

  @Override
  public final String getTableName() {
    return "`TaskRank`";
  }

  /**
   * Receives the key the database assigned on insert; longValue accepts whatever Number type the
   * caller passes.
   */
  @Override
  public final void updateAutoIncrement(TaskRank model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TaskRank model) {
    return model.id;
  }

  /**
   * Bare name, without the backticks that getTableName uses.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TaskRank_Table.getAllColumnProperties();
  }

  /**
   * Leaves out id so the database assigns it. Null strings and a null studyRate are written as
   * explicit NULLs with putNull, and isSelf becomes 1 or 0 because its column is INTEGER.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TaskRank model) {
    values.put(TaskRank_Table.projectId.getCursorKey(), model.projectId);
    values.put(TaskRank_Table.loginUserId.getCursorKey(), model.loginUserId);
    values.put(TaskRank_Table.dateType.getCursorKey(), model.dateType);
    values.put(TaskRank_Table.rankType.getCursorKey(), model.rankType);
    if (model.taskId != null) {
      values.put(TaskRank_Table.taskId.getCursorKey(), model.taskId);
    } else {
      values.putNull(TaskRank_Table.taskId.getCursorKey());
    }
    values.put(TaskRank_Table.isSelf.getCursorKey(), model.isSelf ? 1 : 0);
    if (model.updateTime != null) {
      values.put(TaskRank_Table.updateTime.getCursorKey(), model.updateTime);
    } else {
      values.putNull(TaskRank_Table.updateTime.getCursorKey());
    }
    values.put(TaskRank_Table.userId.getCursorKey(), model.userId);
    if (model.userName != null) {
      values.put(TaskRank_Table.userName.getCursorKey(), model.userName);
    } else {
      values.putNull(TaskRank_Table.userName.getCursorKey());
    }
    if (model.userLogoUrl != null) {
      values.put(TaskRank_Table.userLogoUrl.getCursorKey(), model.userLogoUrl);
    } else {
      values.putNull(TaskRank_Table.userLogoUrl.getCursorKey());
    }
    if (model.studyRate != null) {
      values.put(TaskRank_Table.studyRate.getCursorKey(), model.studyRate);
    } else {
      values.putNull(TaskRank_Table.studyRate.getCursorKey());
    }
    values.put(TaskRank_Table.studyMinutes.getCursorKey(), model.studyMinutes);
    values.put(TaskRank_Table.rankNum.getCursorKey(), model.rankNum);
  }

  /**
   * Puts id ahead of the insert values, so the written row carries the model's existing key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TaskRank model) {
    values.put(TaskRank_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds placeholders start+1 through start+13 in the column order of getInsertStatementQuery;
   * with start 0, projectId is the first ? and rankNum the thirteenth. Both float fields are
   * widened to double for binding.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TaskRank model, int start) {
    statement.bindLong(1 + start, model.projectId);
    statement.bindLong(2 + start, model.loginUserId);
    statement.bindLong(3 + start, model.dateType);
    statement.bindLong(4 + start, model.rankType);
    if (model.taskId != null) {
      statement.bindString(5 + start, model.taskId);
    } else {
      statement.bindNull(5 + start);
    }
    statement.bindLong(6 + start, model.isSelf ? 1 : 0);
    if (model.updateTime != null) {
      statement.bindString(7 + start, model.updateTime);
    } else {
      statement.bindNull(7 + start);
    }
    statement.bindLong(8 + start, model.userId);
    if (model.userName != null) {
      statement.bindString(9 + start, model.userName);
    } else {
      statement.bindNull(9 + start);
    }
    if (model.userLogoUrl != null) {
      statement.bindString(10 + start, model.userLogoUrl);
    } else {
      statement.bindNull(10 + start);
    }
    if (model.studyRate != null) {
      // Unboxes the Float only after the null check; without the check a null rate would throw
      // NullPointerException here.
      statement.bindDouble(11 + start, model.studyRate);
    } else {
      statement.bindNull(11 + start);
    }
    statement.bindDouble(12 + start, model.studyMinutes);
    statement.bindLong(13 + start, model.rankNum);
  }

  /**
   * Binds id at position 1 and shifts the rest by one (start 1), so projectId lands on ? 2 and
   * rankNum on ? 14, matching the fourteen placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TaskRank model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TaskRank`(`projectId`,`loginUserId`,`dateType`,`rankType`,`taskId`,`isSelf`,`updateTime`,`userId`,`userName`,`userLogoUrl`,`studyRate`,`studyMinutes`,`rankNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TaskRank`(`id`,`projectId`,`loginUserId`,`dateType`,`rankType`,`taskId`,`isSelf`,`updateTime`,`userId`,`userName`,`userLogoUrl`,`studyRate`,`studyMinutes`,`rankNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeat run on an existing table do nothing; isSelf is stored as
    // INTEGER and the two float fields as REAL.
    return "CREATE TABLE IF NOT EXISTS `TaskRank`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`loginUserId` INTEGER,`dateType` INTEGER,`rankType` INTEGER,`taskId` TEXT,`isSelf` INTEGER,`updateTime` TEXT,`userId` INTEGER,`userName` TEXT,`userLogoUrl` TEXT,`studyRate` REAL,`studyMinutes` REAL,`rankNum` INTEGER);";
  }

  /**
   * Looks up each column by its bare name and overwrites every field, so a reused model keeps
   * nothing from an earlier row. A column missing from the projection (index -1) or holding NULL
   * resets the field to 0, false or null, not to the class's initial values: dateType and rankType
   * become 0 rather than -1, and taskId becomes null rather than "-1".
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TaskRank model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_projectId = cursor.getColumnIndex("projectId");
    if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
      model.projectId = cursor.getInt(index_projectId);
    } else {
      model.projectId = 0;
    }
    int index_loginUserId = cursor.getColumnIndex("loginUserId");
    if (index_loginUserId != -1 && !cursor.isNull(index_loginUserId)) {
      model.loginUserId = cursor.getLong(index_loginUserId);
    } else {
      model.loginUserId = 0;
    }
    int index_dateType = cursor.getColumnIndex("dateType");
    if (index_dateType != -1 && !cursor.isNull(index_dateType)) {
      model.dateType = cursor.getInt(index_dateType);
    } else {
      model.dateType = 0;
    }
    int index_rankType = cursor.getColumnIndex("rankType");
    if (index_rankType != -1 && !cursor.isNull(index_rankType)) {
      model.rankType = cursor.getInt(index_rankType);
    } else {
      model.rankType = 0;
    }
    int index_taskId = cursor.getColumnIndex("taskId");
    if (index_taskId != -1 && !cursor.isNull(index_taskId)) {
      model.taskId = cursor.getString(index_taskId);
    } else {
      model.taskId = null;
    }
    int index_isSelf = cursor.getColumnIndex("isSelf");
    if (index_isSelf != -1 && !cursor.isNull(index_isSelf)) {
      // Only a stored 1 reads back as true; 0 or any other integer gives false.
      model.isSelf = cursor.getInt(index_isSelf) == 1;
    } else {
      model.isSelf = false;
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.updateTime = cursor.getString(index_updateTime);
    } else {
      model.updateTime = null;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.userId = cursor.getLong(index_userId);
    } else {
      model.userId = 0;
    }
    int index_userName = cursor.getColumnIndex("userName");
    if (index_userName != -1 && !cursor.isNull(index_userName)) {
      model.userName = cursor.getString(index_userName);
    } else {
      model.userName = null;
    }
    int index_userLogoUrl = cursor.getColumnIndex("userLogoUrl");
    if (index_userLogoUrl != -1 && !cursor.isNull(index_userLogoUrl)) {
      model.userLogoUrl = cursor.getString(index_userLogoUrl);
    } else {
      model.userLogoUrl = null;
    }
    int index_studyRate = cursor.getColumnIndex("studyRate");
    if (index_studyRate != -1 && !cursor.isNull(index_studyRate)) {
      model.studyRate = cursor.getFloat(index_studyRate);
    } else {
      model.studyRate = null;
    }
    int index_studyMinutes = cursor.getColumnIndex("studyMinutes");
    if (index_studyMinutes != -1 && !cursor.isNull(index_studyMinutes)) {
      model.studyMinutes = cursor.getFloat(index_studyMinutes);
    } else {
      model.studyMinutes = 0;
    }
    int index_rankNum = cursor.getColumnIndex("rankNum");
    if (index_rankNum != -1 && !cursor.isNull(index_rankNum)) {
      model.rankNum = cursor.getInt(index_rankNum);
    } else {
      model.rankNum = 0;
    }
  }

  /**
   * A model whose id is 0 or below, such as one never inserted, returns false without a query;
   * otherwise it counts rows matching getPrimaryConditionClause, and any count above 0 means true.
   */
  @Override
  public final boolean exists(TaskRank model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count())
    .from(TaskRank.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches on id alone; no other field takes part in finding the row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TaskRank model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TaskRank_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final TaskRank newInstance() {
    return new TaskRank();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return TaskRank_Table.getProperty(columnName);
  }
}
