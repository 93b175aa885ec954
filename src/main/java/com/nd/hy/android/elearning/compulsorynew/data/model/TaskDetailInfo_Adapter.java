/*
 * Maps TaskDetailInfo objects to and from rows of the TaskDetailInfo SQLite table, for DBFlow's
 * ModelAdapter. Writes either fill ContentValues or bind statement placeholders by position. Reads
 * come back through loadFromCursor. Rows are identified only by the auto-incrementing id column.
 * Several lists must stay in the same column order: the two INSERT strings, the placeholder
 * offsets in bindToInsertStatement, and the CREATE TABLE schema. A new field has to be added to
 * all of them together and to TaskDetailInfo_Table, which supplies the column keys and properties
 * used here.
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

/**
 * Keeps no state of its own; every method works only on the model, cursor, statement or wrapper
 * passed to it, so one instance can serve all TaskDetailInfo rows.
 */
public final class TaskDetailInfo_Adapter extends ModelAdapter<TaskDetailInfo> {
  public TaskDetailInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Never runs; only keeps a reference to the Hack class.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<TaskDetailInfo> getModelClass() {
    return TaskDetailInfo.class;
  }

  /**
   * The backticks quote the table name the same way as every SQL string below, so the name stays a
   * plain identifier in each query.
   */
  @Override
  public final String getTableName() {
    return "`TaskDetailInfo`";
  }

  /**
   * Copies the generated key back into the model after an insert. longValue turns whatever Number
   * type the caller supplies into the long field, for example an Integer 7 becomes 7L.
   */
  @Override
  public final void updateAutoIncrement(TaskDetailInfo model, Number id) {
    model.id =  id.longValue();
  }

  /**
   * A model that has not been inserted yet reports its default id of 0, which exists() treats as
   * not stored.
   */
  @Override
  public final Number getAutoIncrementingId(TaskDetailInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The property list comes from TaskDetailInfo_Table, so column order for projections is decided
   * there rather than in this adapter.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return TaskDetailInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except id, so an insert built from these values leaves the key to SQLite's
   * AUTOINCREMENT. For the string columns (taskId, title, description, both time-limit strings,
   * createTime, updateTime and taskWorkgroup), a null field gets an explicit putNull rather than
   * being skipped, so the key is present and the column is written as SQL NULL. The remaining
   * columns are put without a null check.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TaskDetailInfo model) {
    values.put(TaskDetailInfo_Table.userId.getCursorKey(), model.userId);
    if (model.taskId != null) {
      values.put(TaskDetailInfo_Table.taskId.getCursorKey(), model.taskId);
    } else {
      values.putNull(TaskDetailInfo_Table.taskId.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.projectId.getCursorKey(), model.projectId);
    if (model.title != null) {
      values.put(TaskDetailInfo_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(TaskDetailInfo_Table.title.getCursorKey());
    }
    if (model.description != null) {
      values.put(TaskDetailInfo_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(TaskDetailInfo_Table.description.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.taskType.getCursorKey(), model.taskType);
    values.put(TaskDetailInfo_Table.requireType.getCursorKey(), model.requireType);
    values.put(TaskDetailInfo_Table.timeLimitType.getCursorKey(), model.timeLimitType);
    if (model.timeLimitBegin != null) {
      values.put(TaskDetailInfo_Table.timeLimitBegin.getCursorKey(), model.timeLimitBegin);
    } else {
      values.putNull(TaskDetailInfo_Table.timeLimitBegin.getCursorKey());
    }
    if (model.timeLimitEnd != null) {
      values.put(TaskDetailInfo_Table.timeLimitEnd.getCursorKey(), model.timeLimitEnd);
    } else {
      values.putNull(TaskDetailInfo_Table.timeLimitEnd.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.studyFreq.getCursorKey(), model.studyFreq);
    values.put(TaskDetailInfo_Table.everytimeStudyMins.getCursorKey(), model.everytimeStudyMins);
    values.put(TaskDetailInfo_Table.studyOrderType.getCursorKey(), model.studyOrderType);
    values.put(TaskDetailInfo_Table.studentCount.getCursorKey(), model.studentCount);
    values.put(TaskDetailInfo_Table.finishCount.getCursorKey(), model.finishCount);
    values.put(TaskDetailInfo_Table.studyCount.getCursorKey(), model.studyCount);
    values.put(TaskDetailInfo_Table.courseCount.getCursorKey(), model.courseCount);
    values.put(TaskDetailInfo_Table.examCount.getCursorKey(), model.examCount);
    // totalTaskHours is the only column declared REAL in getCreationQuery; every other numeric
    // field maps to INTEGER.
    values.put(TaskDetailInfo_Table.totalTaskHours.getCursorKey(), model.totalTaskHours);
    values.put(TaskDetailInfo_Table.taskStatus.getCursorKey(), model.taskStatus);
    values.put(TaskDetailInfo_Table.viewStatus.getCursorKey(), model.viewStatus);
    if (model.createTime != null) {
      values.put(TaskDetailInfo_Table.createTime.getCursorKey(), model.createTime);
    } else {
      values.putNull(TaskDetailInfo_Table.createTime.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.createUserId.getCursorKey(), model.createUserId);
    if (model.updateTime != null) {
      values.put(TaskDetailInfo_Table.updateTime.getCursorKey(), model.updateTime);
    } else {
      values.putNull(TaskDetailInfo_Table.updateTime.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.updateUserId.getCursorKey(), model.updateUserId);
    if (model.taskWorkgroup != null) {
      values.put(TaskDetailInfo_Table.taskWorkgroup.getCursorKey(), model.taskWorkgroup);
    } else {
      values.putNull(TaskDetailInfo_Table.taskWorkgroup.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.taskJoblevel.getCursorKey(), model.taskJoblevel);
  }

  /**
   * Same values as bindToInsertValues plus id. Callers get ContentValues that name the existing
   * key, and not only the data columns.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TaskDetailInfo model) {
    values.put(TaskDetailInfo_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 27 non-id columns to positions start+1 through start+27, in the column order of
   * getInsertStatementQuery. With start 0, userId lands on placeholder 1 and taskJoblevel on 27.
   * bindToStatement passes start 1 so that slot 1 stays free for id. Each string field that is
   * null is bound with bindNull, so that slot holds SQL NULL for this row.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TaskDetailInfo model,
      int start) {
    statement.bindLong(start + 1, model.userId);
    if (model.taskId != null) {
      statement.bindString(start + 2, model.taskId);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.projectId);
    if (model.title != null) {
      statement.bindString(start + 4, model.title);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.description != null) {
      statement.bindString(start + 5, model.description);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.taskType);
    statement.bindLong(start + 7, model.requireType);
    statement.bindLong(start + 8, model.timeLimitType);
    if (model.timeLimitBegin != null) {
      statement.bindString(start + 9, model.timeLimitBegin);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.timeLimitEnd != null) {
      statement.bindString(start + 10, model.timeLimitEnd);
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindLong(start + 11, model.studyFreq);
    statement.bindLong(start + 12, model.everytimeStudyMins);
    statement.bindLong(start + 13, model.studyOrderType);
    statement.bindLong(start + 14, model.studentCount);
    statement.bindLong(start + 15, model.finishCount);
    statement.bindLong(start + 16, model.studyCount);
    statement.bindLong(start + 17, model.courseCount);
    statement.bindLong(start + 18, model.examCount);
    // bindDouble widens the field to a double for the REAL column; loadFromCursor reads the value
    // back with getFloat.
    statement.bindDouble(start + 19, model.totalTaskHours);
    statement.bindLong(start + 20, model.taskStatus);
    statement.bindLong(start + 21, model.viewStatus);
    if (model.createTime != null) {
      statement.bindString(start + 22, model.createTime);
    } else {
      statement.bindNull(start + 22);
    }
    statement.bindLong(start + 23, model.createUserId);
    if (model.updateTime != null) {
      statement.bindString(start + 24, model.updateTime);
    } else {
      statement.bindNull(start + 24);
    }
    statement.bindLong(start + 25, model.updateUserId);
    if (model.taskWorkgroup != null) {
      statement.bindString(start + 26, model.taskWorkgroup);
    } else {
      statement.bindNull(start + 26);
    }
    statement.bindLong(start + 27, model.taskJoblevel);
  }

  /**
   * Fills all 28 placeholders of getCompiledStatementQuery. id goes in slot 1, and the offset of 1
   * then shifts userId to slot 2 and taskJoblevel to slot 28, matching that query's column list.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TaskDetailInfo model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Has 27 placeholders, one per column bound by bindToInsertStatement. Because id is absent from
   * the column list, the database assigns it.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TaskDetailInfo`(`userId`,`taskId`,`projectId`,`title`,`description`,`taskType`,`requireType`,`timeLimitType`,`timeLimitBegin`,`timeLimitEnd`,`studyFreq`,`everytimeStudyMins`,`studyOrderType`,`studentCount`,`finishCount`,`studyCount`,`courseCount`,`examCount`,`totalTaskHours`,`taskStatus`,`viewStatus`,`createTime`,`createUserId`,`updateTime`,`updateUserId`,`taskWorkgroup`,`taskJoblevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Has 28 columns with id first, the layout that bindToStatement binds. Any column added or
   * reordered here must be mirrored in the offsets of bindToInsertStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TaskDetailInfo`(`id`,`userId`,`taskId`,`projectId`,`title`,`description`,`taskType`,`requireType`,`timeLimitType`,`timeLimitBegin`,`timeLimitEnd`,`studyFreq`,`everytimeStudyMins`,`studyOrderType`,`studentCount`,`finishCount`,`studyCount`,`courseCount`,`examCount`,`totalTaskHours`,`taskStatus`,`viewStatus`,`createTime`,`createUserId`,`updateTime`,`updateUserId`,`taskWorkgroup`,`taskJoblevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS lets this statement run again on a database that already has the table without
   * raising an error. Java strings map to TEXT, integral fields to INTEGER and totalTaskHours to
   * REAL. id is the AUTOINCREMENT primary key that updateAutoIncrement, getPrimaryConditionClause
   * and exists() rely on.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TaskDetailInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`taskId` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`taskType` INTEGER,`requireType` INTEGER,`timeLimitType` INTEGER,`timeLimitBegin` TEXT,`timeLimitEnd` TEXT,`studyFreq` INTEGER,`everytimeStudyMins` INTEGER,`studyOrderType` INTEGER,`studentCount` INTEGER,`finishCount` INTEGER,`studyCount` INTEGER,`courseCount` INTEGER,`examCount` INTEGER,`totalTaskHours` REAL,`taskStatus` INTEGER,`viewStatus` INTEGER,`createTime` TEXT,`createUserId` INTEGER,`updateTime` TEXT,`updateUserId` INTEGER,`taskWorkgroup` TEXT,`taskJoblevel` INTEGER);";
  }

  /**
   * Looks up each column by name rather than by position, so a cursor with fewer or reordered
   * columns still loads what it has. A column that is absent (index -1) or holds SQL NULL resets
   * the field: 0 for numbers, 0F for totalTaskHours, null for strings. The previous value is never
   * kept, so a reused model never carries data over from an earlier row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TaskDetailInfo model) {
    // If id is missing or NULL, the model ends up with id 0, and exists() then reports it absent
    // without a query.
    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = 0;
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.userId = cursor.getLong(indexuserId);
    } else {
      model.userId = 0;
    }
    // String columns use getString, so an empty text value stays an empty string, while SQL NULL
    // becomes a null field.
    int indextaskId = cursor.getColumnIndex("taskId");
    if (indextaskId != -1 && !cursor.isNull(indextaskId)) {
      model.taskId = cursor.getString(indextaskId);
    } else {
      model.taskId = null;
    }
    int indexprojectId = cursor.getColumnIndex("projectId");
    if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
      model.projectId = cursor.getInt(indexprojectId);
    } else {
      model.projectId = 0;
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.title = cursor.getString(indextitle);
    } else {
      model.title = null;
    }
    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      model.description = cursor.getString(indexdescription);
    } else {
      model.description = null;
    }
    int indextaskType = cursor.getColumnIndex("taskType");
    if (indextaskType != -1 && !cursor.isNull(indextaskType)) {
      model.taskType = cursor.getInt(indextaskType);
    } else {
      model.taskType = 0;
    }
    int indexrequireType = cursor.getColumnIndex("requireType");
    if (indexrequireType != -1 && !cursor.isNull(indexrequireType)) {
      model.requireType = cursor.getInt(indexrequireType);
    } else {
      model.requireType = 0;
    }
    int indextimeLimitType = cursor.getColumnIndex("timeLimitType");
    if (indextimeLimitType != -1 && !cursor.isNull(indextimeLimitType)) {
      model.timeLimitType = cursor.getInt(indextimeLimitType);
    } else {
      model.timeLimitType = 0;
    }
    int indextimeLimitBegin = cursor.getColumnIndex("timeLimitBegin");
    if (indextimeLimitBegin != -1 && !cursor.isNull(indextimeLimitBegin)) {
      model.timeLimitBegin = cursor.getString(indextimeLimitBegin);
    } else {
      model.timeLimitBegin = null;
    }
    int indextimeLimitEnd = cursor.getColumnIndex("timeLimitEnd");
    if (indextimeLimitEnd != -1 && !cursor.isNull(indextimeLimitEnd)) {
      model.timeLimitEnd = cursor.getString(indextimeLimitEnd);
    } else {
      model.timeLimitEnd = null;
    }
    int indexstudyFreq = cursor.getColumnIndex("studyFreq");
    if (indexstudyFreq != -1 && !cursor.isNull(indexstudyFreq)) {
      model.studyFreq = cursor.getInt(indexstudyFreq);
    } else {
      model.studyFreq = 0;
    }
    int indexeverytimeStudyMins = cursor.getColumnIndex("everytimeStudyMins");
    if (indexeverytimeStudyMins != -1 && !cursor.isNull(indexeverytimeStudyMins)) {
      model.everytimeStudyMins = cursor.getInt(indexeverytimeStudyMins);
    } else {
      model.everytimeStudyMins = 0;
    }
    int indexstudyOrderType = cursor.getColumnIndex("studyOrderType");
    if (indexstudyOrderType != -1 && !cursor.isNull(indexstudyOrderType)) {
      model.studyOrderType = cursor.getInt(indexstudyOrderType);
    } else {
      model.studyOrderType = 0;
    }
    int indexstudentCount = cursor.getColumnIndex("studentCount");
    if (indexstudentCount != -1 && !cursor.isNull(indexstudentCount)) {
      model.studentCount = cursor.getInt(indexstudentCount);
    } else {
      model.studentCount = 0;
    }
    int indexfinishCount = cursor.getColumnIndex("finishCount");
    if (indexfinishCount != -1 && !cursor.isNull(indexfinishCount)) {
      model.finishCount = cursor.getInt(indexfinishCount);
    } else {
      model.finishCount = 0;
    }
    int indexstudyCount = cursor.getColumnIndex("studyCount");
    if (indexstudyCount != -1 && !cursor.isNull(indexstudyCount)) {
      model.studyCount = cursor.getInt(indexstudyCount);
    } else {
      model.studyCount = 0;
    }
    int indexcourseCount = cursor.getColumnIndex("courseCount");
    if (indexcourseCount != -1 && !cursor.isNull(indexcourseCount)) {
      model.courseCount = cursor.getInt(indexcourseCount);
    } else {
      model.courseCount = 0;
    }
    int indexexamCount = cursor.getColumnIndex("examCount");
    if (indexexamCount != -1 && !cursor.isNull(indexexamCount)) {
      model.examCount = cursor.getInt(indexexamCount);
    } else {
      model.examCount = 0;
    }
    // This is the one float field; a missing column or NULL gives 0F rather than an integer
    // default.
    int indextotalTaskHours = cursor.getColumnIndex("totalTaskHours");
    if (indextotalTaskHours != -1 && !cursor.isNull(indextotalTaskHours)) {
      model.totalTaskHours = cursor.getFloat(indextotalTaskHours);
    } else {
      model.totalTaskHours = 0F;
    }
    int indextaskStatus = cursor.getColumnIndex("taskStatus");
    if (indextaskStatus != -1 && !cursor.isNull(indextaskStatus)) {
      model.taskStatus = cursor.getInt(indextaskStatus);
    } else {
      model.taskStatus = 0;
    }
    int indexviewStatus = cursor.getColumnIndex("viewStatus");
    if (indexviewStatus != -1 && !cursor.isNull(indexviewStatus)) {
      model.viewStatus = cursor.getInt(indexviewStatus);
    } else {
      model.viewStatus = 0;
    }
    int indexcreateTime = cursor.getColumnIndex("createTime");
    if (indexcreateTime != -1 && !cursor.isNull(indexcreateTime)) {
      model.createTime = cursor.getString(indexcreateTime);
    } else {
      model.createTime = null;
    }
    int indexcreateUserId = cursor.getColumnIndex("createUserId");
    if (indexcreateUserId != -1 && !cursor.isNull(indexcreateUserId)) {
      model.createUserId = cursor.getInt(indexcreateUserId);
    } else {
      model.createUserId = 0;
    }
    int indexupdateTime = cursor.getColumnIndex("updateTime");
    if (indexupdateTime != -1 && !cursor.isNull(indexupdateTime)) {
      model.updateTime = cursor.getString(indexupdateTime);
    } else {
      model.updateTime = null;
    }
    int indexupdateUserId = cursor.getColumnIndex("updateUserId");
    if (indexupdateUserId != -1 && !cursor.isNull(indexupdateUserId)) {
      model.updateUserId = cursor.getInt(indexupdateUserId);
    } else {
      model.updateUserId = 0;
    }
    // taskWorkgroup follows the same rule as the other strings: a missing column or NULL gives
    // null, so callers must handle a null workgroup.
    int indextaskWorkgroup = cursor.getColumnIndex("taskWorkgroup");
    if (indextaskWorkgroup != -1 && !cursor.isNull(indextaskWorkgroup)) {
      model.taskWorkgroup = cursor.getString(indextaskWorkgroup);
    } else {
      model.taskWorkgroup = null;
    }
    int indextaskJoblevel = cursor.getColumnIndex("taskJoblevel");
    if (indextaskJoblevel != -1 && !cursor.isNull(indextaskJoblevel)) {
      model.taskJoblevel = cursor.getInt(indextaskJoblevel);
    } else {
      model.taskJoblevel = 0;
    }
  }

  /**
   * The id > 0 test short-circuits. A model never inserted (id 0), or one whose id is negative, is
   * reported absent without touching the database. Otherwise it runs SELECT COUNT(*) FROM
   * TaskDetailInfo WHERE id = model.id on the given wrapper and returns true when the count is
   * above zero. For example, id 5 with a stored row gives count 1 and true; id 5 after that row
   * was deleted gives 0 and false.
   */
  @Override
  public final boolean exists(TaskDetailInfo model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count())
        .from(TaskDetailInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The primary key is the single id column, so the clause is one equality built from
   * TaskDetailInfo_Table.id. For a model with id 5 it matches only the row whose id is 5. The key
   * columns here and in exists() must change together if the key ever changes.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TaskDetailInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TaskDetailInfo_Table.id.eq(model.id));
    return clause;
  }

  /**
   * Builds a fresh model with the no-argument constructor; any field defaults come from
   * TaskDetailInfo itself until loadFromCursor or the caller sets them.
   */
  @Override
  public final TaskDetailInfo newInstance() {
    return new TaskDetailInfo();
  }

  /**
   * Resolves a column name to its property by delegating to TaskDetailInfo_Table, so the lookup
   * rules, including what happens for an unknown name, are decided there.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return TaskDetailInfo_Table.getProperty(name);
  }
}
