/*
 * Maps CourseVRProgress objects to rows of the course_vr_progress table, whose identity is an
 * auto-increment _id rather than the VR, course or user id. There are two write paths: the insert
 * values and insert statement leave _id out so SQLite assigns it, while bindToContentValues and
 * bindToStatement put the current id first. updateAutoIncrement and getAutoIncrementingId move the
 * assigned id between row and model, and exists and getPrimaryConditionClause match on that id
 * alone. The progress data is stored as TEXT through one shared list converter.
 */
package com.nd.hy.android.elearning.course.data.model;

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

public final class CourseVRProgress_Adapter extends ModelAdapter<CourseVRProgress> {

  /**
   * Shared by every bind and load call to turn the progress data into the TEXT of progress_data
   * and back.
   */
  private final ProgressData.ListConverter listConverter = new ProgressData.ListConverter();

  public CourseVRProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseVRProgress> getModelClass() {
    return CourseVRProgress.class;
  }

  @Override
  public final String getTableName() {
    return "`course_vr_progress`";
  }

  @Override
  public final void updateAutoIncrement(CourseVRProgress courseVRProgress, Number id) {
    // Stores the database-assigned id, narrowed to long, on the model so that exists and the
    // primary clause can find the row afterwards.
    courseVRProgress.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CourseVRProgress courseVRProgress) {
    return courseVRProgress.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseVRProgress_Table.getAllColumnProperties();
  }

  /**
   * Leaves _id out so the database picks it on insert; each other column is written, as NULL when
   * the model field or the converter result is null.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      CourseVRProgress courseVRProgress) {

    if (courseVRProgress.getVrId() != null) {
      contentValues.put(CourseVRProgress_Table.vr_id.getCursorKey(), courseVRProgress.getVrId());
    } else {
      contentValues.putNull(CourseVRProgress_Table.vr_id.getCursorKey());
    }

    if (courseVRProgress.getCourseId() != null) {
      contentValues.put(CourseVRProgress_Table.course_id.getCursorKey(), courseVRProgress.getCourseId());
    } else {
      contentValues.putNull(CourseVRProgress_Table.course_id.getCursorKey());
    }

    if (courseVRProgress.getUserId() != null) {
      contentValues.put(CourseVRProgress_Table.user_id.getCursorKey(), courseVRProgress.getUserId());
    } else {
      contentValues.putNull(CourseVRProgress_Table.user_id.getCursorKey());
    }

    String targetValue4 = courseVRProgress.getProgressData() != null ? listConverter.getDBValue(courseVRProgress.getProgressData()) : null;
    if (targetValue4 != null) {
      contentValues.put(CourseVRProgress_Table.progress_data.getCursorKey(), targetValue4);
    } else {
      contentValues.putNull(CourseVRProgress_Table.progress_data.getCursorKey());
    }
  }

  /**
   * The id is written as it stands, including 0 for a model that was never saved, before the
   * remaining columns.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, CourseVRProgress courseVRProgress) {
    contentValues.put(CourseVRProgress_Table._id.getCursorKey(), courseVRProgress.getId());
    bindToInsertValues(contentValues, courseVRProgress);
  }

  /**
   * index counts placeholders already taken: with 0, vr_id, course_id, user_id and progress_data
   * fill positions 1 to 4 of the insert query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, CourseVRProgress courseVRProgress, int index) {
    if (courseVRProgress.getVrId() != null) {
      databaseStatement.bindString(index + 1, courseVRProgress.getVrId());
    } else {
      databaseStatement.bindNull(index + 1);
    }
    if (courseVRProgress.getCourseId() != null) {
      databaseStatement.bindString(index + 2, courseVRProgress.getCourseId());
    } else {
      databaseStatement.bindNull(index + 2);
    }
    // Unlike CourseUserItem, user_id here is text, bound with bindString and allowed to be null.
    if (courseVRProgress.getUserId() != null) {
      databaseStatement.bindString(index + 3, courseVRProgress.getUserId());
    } else {
      databaseStatement.bindNull(index + 3);
    }

    String targetValue4 = courseVRProgress.getProgressData() != null ? listConverter.getDBValue(courseVRProgress.getProgressData()) : null;
    if (targetValue4 != null) {
      databaseStatement.bindString(index + 4, targetValue4);
    } else {
      databaseStatement.bindNull(index + 4);
    }
  }

  /**
   * Binds the id at position 1 and shifts the rest by one, giving five values; this order places
   * _id before vr_id, matching the compiled query.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, CourseVRProgress courseVRProgress) {
    databaseStatement.bindLong(1, courseVRProgress.getId());
    bindToInsertStatement(databaseStatement, courseVRProgress, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_vr_progress`(`vr_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `course_vr_progress`(`_id`,`vr_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The table lists vr_id before _id, but every insert names its columns and loadFromCursor
    // looks columns up by name, so this order does not affect binding or loading.
    return "CREATE TABLE IF NOT EXISTS `course_vr_progress`(`vr_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
  }

  /**
   * A column missing from the cursor or holding NULL leaves the field null, or 0 for the id.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CourseVRProgress courseVRProgress) {
    int columnIndex0 = cursor.getColumnIndex("vr_id");
    if (columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
      courseVRProgress.setVrId(cursor.getString(columnIndex0));
    } else {
      courseVRProgress.setVrId(null);
    }

    int columnIndex1 = cursor.getColumnIndex("_id");
    if (columnIndex1 != -1 && !cursor.isNull(columnIndex1)) {
      courseVRProgress.setId(cursor.getLong(columnIndex1));
    } else {
      courseVRProgress.setId(0);
    }

    int columnIndex2 = cursor.getColumnIndex("course_id");
    if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
      courseVRProgress.setCourseId(cursor.getString(columnIndex2));
    } else {
      courseVRProgress.setCourseId(null);
    }


    int columnIndex3 = cursor.getColumnIndex("user_id");
    if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
      courseVRProgress.setUserId(cursor.getString(columnIndex3));
    } else {
      courseVRProgress.setUserId(null);
    }

    int columnIndex4 = cursor.getColumnIndex("progress_data");
    if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
      // The converter only runs on a non-null string.
      courseVRProgress.setProgressData(listConverter.getModelValue(cursor.getString(columnIndex4)));
    } else {
      courseVRProgress.setProgressData(null);
    }
  }

  @Override
  public final boolean exists(CourseVRProgress courseVRProgress, DatabaseWrapper databaseWrapper) {
    // An id of 0 or below counts as never saved and returns false without running the count query;
    // otherwise the row exists if any row has that _id.
    return courseVRProgress.getId() > 0 && new Select(Method.count()).from(CourseVRProgress.class).where(getPrimaryConditionClause(courseVRProgress)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseVRProgress courseVRProgress) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only _id is matched, so two rows may share the same VR, course and user ids and still be
    // separate rows.
    clause.and(CourseVRProgress_Table._id.eq(courseVRProgress.getId()));
    return clause;
  }

  @Override
  public final CourseVRProgress newInstance() {
    return new CourseVRProgress();
  }

  @Override
  public final BaseProperty getProperty(String s) {
    return CourseVRProgress_Table.getProperty(s);
  }

}
