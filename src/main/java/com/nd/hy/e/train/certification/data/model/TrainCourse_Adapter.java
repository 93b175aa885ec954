/*
 * Maps TrainCourse objects to and from the SQLite table TrainCourse for DBFlow. Writing goes
 * either through ContentValues (bindToInsertValues, reused by bindToContentValues) or through a
 * prepared statement bound by position (bindToInsertStatement, reused by bindToStatement); both
 * cover the same ten columns. Reading goes through loadFromCursor, which resolves each column by
 * name and resets absent or NULL ones. The column list, the positional order and the SQL strings
 * must stay in step with TrainCourse_Table, since a column added in one place and not the others
 * would be dropped or bound to the wrong placeholder.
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

public final class TrainCourse_Adapter extends ModelAdapter<TrainCourse> {
  public TrainCourse_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<TrainCourse> getModelClass() {
    return TrainCourse.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted like the table name inside the SQL strings below.
    return "`TrainCourse`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainCourse_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainCourse model) {
    if (model.getTrainCourseId() != null) {
      values.put(TrainCourse_Table.trainCourseId.getCursorKey(), model.getTrainCourseId());
    } else {
      values.putNull(TrainCourse_Table.trainCourseId.getCursorKey());
    }

    if (model.getTrainId() != null) {
      values.put(TrainCourse_Table.trainId.getCursorKey(), model.getTrainId());
    } else {
      values.putNull(TrainCourse_Table.trainId.getCursorKey());
    }

    if (model.getCourseId() != null) {
      values.put(TrainCourse_Table.courseId.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(TrainCourse_Table.courseId.getCursorKey());
    }

    // courseType has no null case, so the default 0 is stored as 0 rather than NULL.
    values.put(TrainCourse_Table.courseType.getCursorKey(), model.getCourseType());
    if (model.getTitle() != null) {
      values.put(TrainCourse_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(TrainCourse_Table.title.getCursorKey());
    }

    if (model.getFrontCoverObjectId() != null) {
      values.put(TrainCourse_Table.frontCoverObjectId.getCursorKey(), model.getFrontCoverObjectId());
    } else {
      values.putNull(TrainCourse_Table.frontCoverObjectId.getCursorKey());
    }

    if (model.getFrontCoverUrl() != null) {
      values.put(TrainCourse_Table.frontCoverUrl.getCursorKey(), model.getFrontCoverUrl());
    } else {
      values.putNull(TrainCourse_Table.frontCoverUrl.getCursorKey());
    }

    if (model.getSummary() != null) {
      values.put(TrainCourse_Table.summary.getCursorKey(), model.getSummary());
    } else {
      values.putNull(TrainCourse_Table.summary.getCursorKey());
    }

    values.put(TrainCourse_Table.hour.getCursorKey(), model.getHour());
    values.put(TrainCourse_Table.finishHour.getCursorKey(), model.getFinishHour());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainCourse model) {
    // Insert and update share one set of values, so an update also rewrites trainCourseId.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainCourse model, int start) {
    if (model.getTrainCourseId() != null) {
      statement.bindString(start + 1, model.getTrainCourseId());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getTrainId() != null) {
      statement.bindString(start + 2, model.getTrainId());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getCourseId() != null) {
      statement.bindString(start + 3, model.getCourseId());
    } else {
      statement.bindNull(start + 3);
    }

    // The int code is widened to long; no null check is needed for a primitive.
    statement.bindLong(start + 4, model.getCourseType());
    if (model.getTitle() != null) {
      statement.bindString(start + 5, model.getTitle());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getFrontCoverObjectId() != null) {
      statement.bindString(start + 6, model.getFrontCoverObjectId());
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getFrontCoverUrl() != null) {
      statement.bindString(start + 7, model.getFrontCoverUrl());
    } else {
      statement.bindNull(start + 7);
    }

    if (model.getSummary() != null) {
      statement.bindString(start + 8, model.getSummary());
    } else {
      statement.bindNull(start + 8);
    }

    statement.bindDouble(start + 9, model.getHour());
    statement.bindDouble(start + 10, model.getFinishHour());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainCourse model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Ten placeholders, one per bound position; this string and the compiled query are identical.
    return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // trainCourseId is the sole primary key, matching getPrimaryConditionClause; hour and
    // finishHour are REAL so fractional values survive.
    return "CREATE TABLE IF NOT EXISTS `TrainCourse`(`trainCourseId` TEXT,`trainId` TEXT,`courseId` TEXT,`courseType` INTEGER,`title` TEXT,`frontCoverObjectId` TEXT,`frontCoverUrl` TEXT,`summary` TEXT,`hour` REAL,`finishHour` REAL, PRIMARY KEY(`trainCourseId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainCourse model) {
    int index_trainCourseId = cursor.getColumnIndex("trainCourseId");
    if (index_trainCourseId != -1 && !cursor.isNull(index_trainCourseId)) {
      model.setTrainCourseId(cursor.getString(index_trainCourseId));
    } else {
      model.setTrainCourseId(null);
    }

    int index_trainId = cursor.getColumnIndex("trainId");
    if (index_trainId != -1 && !cursor.isNull(index_trainId)) {
      model.setTrainId(cursor.getString(index_trainId));
    } else {
      model.setTrainId(null);
    }

    int index_courseId = cursor.getColumnIndex("courseId");
    if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
      model.setCourseId(cursor.getString(index_courseId));
    } else {
      model.setCourseId(null);
    }

    int index_courseType = cursor.getColumnIndex("courseType");
    if (index_courseType != -1 && !cursor.isNull(index_courseType)) {
      model.setCourseType(cursor.getInt(index_courseType));
    } else {
      model.setCourseType(0);
    }

    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }

    int index_frontCoverObjectId = cursor.getColumnIndex("frontCoverObjectId");
    if (index_frontCoverObjectId != -1 && !cursor.isNull(index_frontCoverObjectId)) {
      model.setFrontCoverObjectId(cursor.getString(index_frontCoverObjectId));
    } else {
      model.setFrontCoverObjectId(null);
    }

    int index_frontCoverUrl = cursor.getColumnIndex("frontCoverUrl");
    if (index_frontCoverUrl != -1 && !cursor.isNull(index_frontCoverUrl)) {
      model.setFrontCoverUrl(cursor.getString(index_frontCoverUrl));
    } else {
      model.setFrontCoverUrl(null);
    }

    int index_summary = cursor.getColumnIndex("summary");
    if (index_summary != -1 && !cursor.isNull(index_summary)) {
      model.setSummary(cursor.getString(index_summary));
    } else {
      model.setSummary(null);
    }

    int index_hour = cursor.getColumnIndex("hour");
    if (index_hour != -1 && !cursor.isNull(index_hour)) {
      model.setHour(cursor.getDouble(index_hour));
    } else {
      model.setHour(0);
    }

    int index_finishHour = cursor.getColumnIndex("finishHour");
    if (index_finishHour != -1 && !cursor.isNull(index_finishHour)) {
      model.setFinishHour(cursor.getDouble(index_finishHour));
    } else {
      model.setFinishHour(0);
    }
  }

  @Override
  public final boolean exists(TrainCourse model, DatabaseWrapper wrapper) {
    // Counts rows whose trainCourseId equals the model's and reports true for any count above
    // zero.
    return new Select(Method.count()).from(TrainCourse.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainCourse model) {
    // Matches on trainCourseId alone, the table's primary key.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainCourse_Table.trainCourseId.eq(model.getTrainCourseId()));
    return clause;
  }

  @Override
  public final TrainCourse newInstance() {
    return new TrainCourse();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to TrainCourse_Table, which throws IllegalArgumentException for a name that is not
    // one of the ten columns.
    return TrainCourse_Table.getProperty(columnName);
  }
}
