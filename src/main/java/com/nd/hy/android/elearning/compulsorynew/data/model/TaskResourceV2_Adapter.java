/*
 * Moves TaskResourceV2 objects to and from the `TaskResourceV2` SQLite table for DBFlow's
 * ModelAdapter. Writing has two forms, ContentValues or a prepared DatabaseStatement, and each has
 * an insert variant without `id` and a full variant that puts `id` first and then reuses the
 * insert variant. Reading is done by loadFromCursor, which fills an existing model column by
 * column. The two converter fields are shared by both directions and turn the lastLearn objects
 * into TEXT and back. The column order in the SQL strings, the statement positions and
 * TaskResourceV2_Table must stay in step.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverterV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverterV2;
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

public final class TaskResourceV2_Adapter extends ModelAdapter<TaskResourceV2> {
  /**
   * Converts {@link TaskResourceV2#lastLearnCourceVo} to and from its database value.
   */
  private final LastLearnCourseVoConverterV2 typeConverterLastLearnCourseVoConverterV2 = new LastLearnCourseVoConverterV2();

  /**
   * Converts {@link TaskResourceV2#lastLearnResourceVo} to and from its database value.
   */
  private final LastLearnResourceVoConverterV2 typeConverterLastLearnResourceVoConverterV2 = new LastLearnResourceVoConverterV2();

  /**
   * The holder argument is not stored; only the database definition is passed to the superclass.
   */
  public TaskResourceV2_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<TaskResourceV2> getModelClass() {
    return TaskResourceV2.class;
  }

  @Override
  public final String getTableName() {
    return "`TaskResourceV2`";
  }

  @Override
  public final void updateAutoIncrement(TaskResourceV2 model, Number id) {
    model.id =  id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TaskResourceV2 model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TaskResourceV2_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TaskResourceV2 model) {
    values.put(TaskResourceV2_Table.projectId.getCursorKey(), model.projectId);

    if (model.taskId != null) {
      values.put(TaskResourceV2_Table.taskId.getCursorKey(), model.taskId);
    } else {
      values.putNull(TaskResourceV2_Table.taskId.getCursorKey());
    }

    values.put(TaskResourceV2_Table.userId.getCursorKey(), model.userId);

    if (model.resourceId != null) {
      values.put(TaskResourceV2_Table.resourceId.getCursorKey(), model.resourceId);
    } else {
      values.putNull(TaskResourceV2_Table.resourceId.getCursorKey());
    }
    // Copying into a local first has the same effect as checking model.title directly; a null
    // title becomes SQL NULL.
    String refmodelTitle = null;
    if (model.title != null) {
      refmodelTitle = model.title;
    }
    if (refmodelTitle != null) {
      values.put(TaskResourceV2_Table.title.getCursorKey(), refmodelTitle);
    } else {
      values.putNull(TaskResourceV2_Table.title.getCursorKey());
    }
    String refmodelLogoUrl = null;
    if (model.logoUrl != null) {
      refmodelLogoUrl = model.logoUrl;
    }
    if (refmodelLogoUrl != null) {
      values.put(TaskResourceV2_Table.logoUrl.getCursorKey(), refmodelLogoUrl);
    } else {
      values.putNull(TaskResourceV2_Table.logoUrl.getCursorKey());
    }

    values.put(TaskResourceV2_Table.passHour.getCursorKey(), model.passHour);

    values.put(TaskResourceV2_Table.userHour.getCursorKey(), model.userHour);

    if (model.channel != null) {
      values.put(TaskResourceV2_Table.channel.getCursorKey(), model.channel);
    } else {
      values.putNull(TaskResourceV2_Table.channel.getCursorKey());
    }

    values.put(TaskResourceV2_Table.status.getCursorKey(), model.status);

    values.put(TaskResourceV2_Table.studyTime.getCursorKey(), model.studyTime);
    // The object is stored as the converter's string form. The column is NULL when the field is
    // null, and also when getDBValue returns null for a non-null object.
    String refmodellastLearnResourceVo = null;
    if (model.lastLearnResourceVo != null) {
      refmodellastLearnResourceVo = typeConverterLastLearnResourceVoConverterV2.getDBValue(model.lastLearnResourceVo);
    }
    if (refmodellastLearnResourceVo != null) {
      values.put(TaskResourceV2_Table.lastLearnResourceVo.getCursorKey(), refmodellastLearnResourceVo);
    } else {
      values.putNull(TaskResourceV2_Table.lastLearnResourceVo.getCursorKey());
    }
    String refmodellastLearnCourceVo = null;
    if (model.lastLearnCourceVo != null) {
      refmodellastLearnCourceVo = typeConverterLastLearnCourseVoConverterV2.getDBValue(model.lastLearnCourceVo);
    }
    if (refmodellastLearnCourceVo != null) {
      values.put(TaskResourceV2_Table.lastLearnCourceVo.getCursorKey(), refmodellastLearnCourceVo);
    } else {
      values.putNull(TaskResourceV2_Table.lastLearnCourceVo.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, TaskResourceV2 model) {
    values.put(TaskResourceV2_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TaskResourceV2 model, int start) {
    statement.bindLong(start + 1, model.projectId);
    if (model.taskId != null) {
      statement.bindString(start + 2, model.taskId);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.userId);
    if (model.resourceId != null) {
      statement.bindString(start + 4, model.resourceId);
    } else {
      statement.bindNull(start + 4);
    }
    String refmodelTitle = null;
    if (model.title != null) {
      refmodelTitle = model.title;
    }
    if (refmodelTitle != null) {
      statement.bindString(start + 5, refmodelTitle);
    } else {
      statement.bindNull(start + 5);
    }
    String refmodelLogoUrl = null;
    if (model.logoUrl != null) {
      refmodelLogoUrl = model.logoUrl;
    }
    if (refmodelLogoUrl != null) {
      statement.bindString(start + 6, refmodelLogoUrl);
    } else {
      statement.bindNull(start + 6);
    }
    // The float hour fields are bound as doubles to match the REAL columns; status, an int, is
    // bound with bindLong further down.
    statement.bindDouble(start + 7, model.passHour);
    statement.bindDouble(start + 8, model.userHour);
    if (model.channel != null) {
      statement.bindString(start + 9, model.channel);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.status);
    statement.bindDouble(start + 11, model.studyTime);
    String refmodellastLearnResourceVo = null;
    if (model.lastLearnResourceVo != null) {
      refmodellastLearnResourceVo = typeConverterLastLearnResourceVoConverterV2.getDBValue(model.lastLearnResourceVo);
    }
    if (refmodellastLearnResourceVo != null) {
      statement.bindString(start + 12, refmodellastLearnResourceVo);
    } else {
      statement.bindNull(start + 12);
    }
    String refmodellastLearnCourceVo = null;
    if (model.lastLearnCourceVo != null) {
      refmodellastLearnCourceVo = typeConverterLastLearnCourseVoConverterV2.getDBValue(model.lastLearnCourceVo);
    }
    if (refmodellastLearnCourceVo != null) {
      statement.bindString(start + 13, refmodellastLearnCourceVo);
    } else {
      statement.bindNull(start + 13);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TaskResourceV2 model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 13 placeholders, one for each column bound by bindToInsertStatement; `id` is absent so
    // SQLite generates it.
    return "INSERT INTO `TaskResourceV2`(`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TaskResourceV2`(`id`,`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only `id` carries a constraint. No other column is NOT NULL or UNIQUE, so rows that repeat
    // the same taskId, resourceId or userId are accepted.
    return "CREATE TABLE IF NOT EXISTS `TaskResourceV2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`resourceId` TEXT,`title` TEXT,`logoUrl` TEXT,`passHour` REAL,`userHour` REAL,`channel` TEXT,`status` INTEGER,`studyTime` REAL,`lastLearnResourceVo` TEXT,`lastLearnCourceVo` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TaskResourceV2 model) {
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.id = cursor.getLong(indexid);
    } else {
      model.id = 0;
    }
    int indexprojectId = cursor.getColumnIndex("projectId");
    if(indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
      model.projectId = cursor.getInt(indexprojectId);
    } else {
      model.projectId = 0;
    }
    int indextaskId = cursor.getColumnIndex("taskId");
    if(indextaskId != -1 && !cursor.isNull(indextaskId)) {
      model.taskId = cursor.getString(indextaskId);
    } else {
      model.taskId = null;
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if(indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.userId = cursor.getLong(indexuserId);
    } else {
      model.userId = 0;
    }
    int indexresourceId = cursor.getColumnIndex("resourceId");
    if(indexresourceId != -1 && !cursor.isNull(indexresourceId)) {
      model.resourceId = cursor.getString(indexresourceId);
    } else {
      model.resourceId = null;
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.title = cursor.getString(indextitle);
    } else {
      model.title = null;
    }
    int indexlogoUrl = cursor.getColumnIndex("logoUrl");
    if(indexlogoUrl != -1 && !cursor.isNull(indexlogoUrl)) {
      model.logoUrl = cursor.getString(indexlogoUrl);
    } else {
      model.logoUrl = null;
    }
    int indexpassHour = cursor.getColumnIndex("passHour");
    if(indexpassHour != -1 && !cursor.isNull(indexpassHour)) {
      model.passHour = cursor.getFloat(indexpassHour);
    } else {
      model.passHour = 0;
    }
    int indexuserHour = cursor.getColumnIndex("userHour");
    if(indexuserHour != -1 && !cursor.isNull(indexuserHour)) {
      model.userHour = cursor.getFloat(indexuserHour);
    } else {
      model.userHour = 0;
    }
    int indexchannel = cursor.getColumnIndex("channel");
    if(indexchannel != -1 && !cursor.isNull(indexchannel)) {
      model.channel = cursor.getString(indexchannel);
    } else {
      model.channel = null;
    }
    int indexstatus = cursor.getColumnIndex("status");
    if(indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.status = cursor.getInt(indexstatus);
    } else {
      model.status = 0;
    }
    int indexstudyTime = cursor.getColumnIndex("studyTime");
    if(indexstudyTime != -1 && !cursor.isNull(indexstudyTime)) {
      model.studyTime = cursor.getFloat(indexstudyTime);
    } else {
      model.studyTime = 0;
    }
    int indexlastLearnResourceVo = cursor.getColumnIndex("lastLearnResourceVo");
    if(indexlastLearnResourceVo != -1 && !cursor.isNull(indexlastLearnResourceVo)) {
      // Only a non-null stored string is passed to getModelValue, so the converter never receives
      // null from this method.
      model.lastLearnResourceVo = typeConverterLastLearnResourceVoConverterV2.getModelValue(cursor.getString(indexlastLearnResourceVo));
    } else {
      model.lastLearnResourceVo = null;
    }
    int indexlastLearnCourceVo = cursor.getColumnIndex("lastLearnCourceVo");
    if(indexlastLearnCourceVo != -1 && !cursor.isNull(indexlastLearnCourceVo)) {
      model.lastLearnCourceVo = typeConverterLastLearnCourseVoConverterV2.getModelValue(cursor.getString(indexlastLearnCourceVo));
    } else {
      model.lastLearnCourceVo = null;
    }
  }

  @Override
  public final boolean exists(TaskResourceV2 model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count())
    .from(TaskResourceV2.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TaskResourceV2 model) {
    ConditionGroup clause = ConditionGroup.clause();
        clause.and(TaskResourceV2_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final TaskResourceV2 newInstance() {
    return new TaskResourceV2();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TaskResourceV2_Table.getProperty(name);
  }
}
