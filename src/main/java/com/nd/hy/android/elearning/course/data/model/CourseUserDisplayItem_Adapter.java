/*
 * Moves CourseUserDisplayItem objects between memory and the course_user_display_list table for
 * DBFlow. Writing goes through bindToInsertValues or bindToInsertStatement, which put the seven
 * fields in the fixed order of the INSERT text. The three nested entities pass through their
 * converters into TEXT columns, and a null entity becomes SQL NULL. Reading runs the other way in
 * loadFromCursor, turning each column back through the same converter instances. A row is
 * identified by the pair course_id and user_id, which both the primary key and exists use.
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

/**
 * Holds one instance of each converter for its whole life, shared by every bind and load call.
 */
public final class CourseUserDisplayItem_Adapter extends ModelAdapter<CourseUserDisplayItem> {
  private final CourseUserDisplayItem.AccessEntity.AccessConverter typeConverterAccessConverter = new CourseUserDisplayItem.AccessEntity.AccessConverter();

  private final CourseUserDisplayItem.ProgressEntity.ProgressConverter typeConverterProgressConverter = new CourseUserDisplayItem.ProgressEntity.ProgressConverter();

  private final CourseUserDisplayItem.UcUserDisplayConverter typeConverterUcUserDisplayConverter = new CourseUserDisplayItem.UcUserDisplayConverter();

  public CourseUserDisplayItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseUserDisplayItem> getModelClass() {
    return CourseUserDisplayItem.class;
  }

  @Override
  public final String getTableName() {
    return "`course_user_display_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseUserDisplayItem_Table.getAllColumnProperties();
  }

  /**
   * Fills a ContentValues keyed by each column's cursor key. Object fields are checked for null
   * and written with putNull. user_id, rank and total are primitives and are always written as
   * numbers, so an unset total is stored as 0 rather than NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      CourseUserDisplayItem model) {
    if (model.getCourseId() != null) {
      values.put(CourseUserDisplayItem_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(CourseUserDisplayItem_Table.course_id.getCursorKey());
    }
    values.put(CourseUserDisplayItem_Table.user_id.getCursorKey(), model.getUserId());
    String refUcUserDisplay;
    // The entity is converted first and then checked again: a null entity skips the converter, and
    // a converter result of null also ends in putNull.
    if (model.getUcUserDisplay() != null) {
      refUcUserDisplay = typeConverterUcUserDisplayConverter.getDBValue(model.getUcUserDisplay());
    } else {
      refUcUserDisplay = null;
    }
    if (refUcUserDisplay != null) {
      values.put(CourseUserDisplayItem_Table.uc_user_display.getCursorKey(), refUcUserDisplay);
    } else {
      values.putNull(CourseUserDisplayItem_Table.uc_user_display.getCursorKey());
    }
    String refAccess;
    if (model.getAccess() != null) {
      refAccess = typeConverterAccessConverter.getDBValue(model.getAccess());
    } else {
      refAccess = null;
    }
    if (refAccess != null) {
      values.put(CourseUserDisplayItem_Table.access.getCursorKey(), refAccess);
    } else {
      values.putNull(CourseUserDisplayItem_Table.access.getCursorKey());
    }
    String refProgress;
    if (model.getProgress() != null) {
      refProgress = typeConverterProgressConverter.getDBValue(model.getProgress());
    } else {
      refProgress = null;
    }
    if (refProgress != null) {
      values.put(CourseUserDisplayItem_Table.progress.getCursorKey(), refProgress);
    } else {
      values.putNull(CourseUserDisplayItem_Table.progress.getCursorKey());
    }
    values.put(CourseUserDisplayItem_Table.rank.getCursorKey(), model.getRank());
    values.put(CourseUserDisplayItem_Table.total.getCursorKey(), model.getTotal());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseUserDisplayItem model) {
    // Updates reuse the insert mapping, so both paths write all seven columns, key columns
    // included.
    bindToInsertValues(values, model);
  }

  /**
   * Binds in the column order of getInsertStatementQuery at positions start+1 to start+7, because
   * SQLite bind indexes begin at 1. With start 0, course_id goes to 1 and total to 7; with start
   * 2, course_id goes to 3.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      CourseUserDisplayItem model, int start) {
    if (model.getCourseId() != null) {
      statement.bindString(start + 1, model.getCourseId());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getUserId());
    String refUcUserDisplay;
    if (model.getUcUserDisplay() != null) {
      refUcUserDisplay = typeConverterUcUserDisplayConverter.getDBValue(model.getUcUserDisplay());
    } else {
      refUcUserDisplay = null;
    }
    if (refUcUserDisplay != null) {
      statement.bindString(start + 3, refUcUserDisplay);
    } else {
      statement.bindNull(start + 3);
    }
    String refAccess;
    if (model.getAccess() != null) {
      refAccess = typeConverterAccessConverter.getDBValue(model.getAccess());
    } else {
      refAccess = null;
    }
    if (refAccess != null) {
      statement.bindString(start + 4, refAccess);
    } else {
      statement.bindNull(start + 4);
    }
    String refProgress;
    if (model.getProgress() != null) {
      refProgress = typeConverterProgressConverter.getDBValue(model.getProgress());
    } else {
      refProgress = null;
    }
    if (refProgress != null) {
      statement.bindString(start + 5, refProgress);
    } else {
      statement.bindNull(start + 5);
    }
    // rank and total are ints, widened to long for bindLong.
    statement.bindLong(start + 6, model.getRank());
    statement.bindLong(start + 7, model.getTotal());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseUserDisplayItem model) {
    // Passes start 0, so this binds exactly the seven placeholders of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must stay in step with the positions in bindToInsertStatement.
    return "INSERT INTO `course_user_display_list`(`course_id`,`user_id`,`uc_user_display`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `course_user_display_list`(`course_id`,`user_id`,`uc_user_display`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because of the composite primary key, a plain insert of a second row with the same course_id
    // and user_id violates the key constraint. The three entity columns are TEXT because they hold
    // converter output.
    return "CREATE TABLE IF NOT EXISTS `course_user_display_list`(`course_id` TEXT,`user_id` INTEGER,`uc_user_display` TEXT,`access` TEXT,`progress` TEXT,`rank` INTEGER,`total` INTEGER, PRIMARY KEY(`course_id`,`user_id`));";
  }

  /**
   * Looks up each column by name, so the cursor's column order does not matter. A column that is
   * absent (index -1) or holds NULL resets the field: null for courseId and the entities, 0 for
   * userId, rank and total. For example, a row whose progress is NULL leaves getProgress() null
   * even if the model held a value before.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CourseUserDisplayItem model) {
    int indexCourseId = cursor.getColumnIndex("course_id");
    if (indexCourseId != -1 && !cursor.isNull(indexCourseId)) {
      model.setCourseId(cursor.getString(indexCourseId));
    } else {
      model.setCourseId(null);
    }
    int indexUserId = cursor.getColumnIndex("user_id");
    if (indexUserId != -1 && !cursor.isNull(indexUserId)) {
      model.setUserId(cursor.getLong(indexUserId));
    } else {
      model.setUserId(0);
    }
    int indexUcUserDisplay = cursor.getColumnIndex("uc_user_display");
    if (indexUcUserDisplay != -1 && !cursor.isNull(indexUcUserDisplay)) {
      // Hands the stored text to the same converter used on write, which rebuilds the
      // UcUserDisplayEntity.
      model.setUcUserDisplay(typeConverterUcUserDisplayConverter.getModelValue(cursor.getString(indexUcUserDisplay)));
    } else {
      model.setUcUserDisplay(null);
    }
    int indexAccess = cursor.getColumnIndex("access");
    if (indexAccess != -1 && !cursor.isNull(indexAccess)) {
      model.setAccess(typeConverterAccessConverter.getModelValue(cursor.getString(indexAccess)));
    } else {
      model.setAccess(null);
    }
    int indexProgress = cursor.getColumnIndex("progress");
    if (indexProgress != -1 && !cursor.isNull(indexProgress)) {
      model.setProgress(typeConverterProgressConverter.getModelValue(cursor.getString(indexProgress)));
    } else {
      model.setProgress(null);
    }
    int indexRank = cursor.getColumnIndex("rank");
    if (indexRank != -1 && !cursor.isNull(indexRank)) {
      model.setRank(cursor.getInt(indexRank));
    } else {
      model.setRank(0);
    }
    int indexTotal = cursor.getColumnIndex("total");
    if (indexTotal != -1 && !cursor.isNull(indexTotal)) {
      model.setTotal(cursor.getInt(indexTotal));
    } else {
      model.setTotal(0);
    }
  }

  @Override
  public final boolean exists(CourseUserDisplayItem model, DatabaseWrapper wrapper) {
    // Counts the rows whose course_id and user_id match this model, and returns true for any count
    // above 0.
    return new Select(Method.count()).from(CourseUserDisplayItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseUserDisplayItem model) {
    // Joins both conditions with and, matching the two-column primary key.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseUserDisplayItem_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseUserDisplayItem_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final CourseUserDisplayItem newInstance() {
    // Called before loadFromCursor, so fields hold Java defaults until the cursor fills them.
    return new CourseUserDisplayItem();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, so an unknown name throws there.
    return CourseUserDisplayItem_Table.getProperty(name);
  }
}
