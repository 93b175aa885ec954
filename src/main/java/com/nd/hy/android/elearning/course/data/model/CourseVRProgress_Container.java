/*
 * Maps CourseVRProgress rows between SQLite and a DBFlow ModelContainer whose values are keyed by
 * the model's field names: vrId, id, courseId, userId and progressData. Reading runs
 * loadFromCursor, then toModel. Writing goes through the ContentValues or statement binders, where
 * the variants that carry the id write _id first and then call the insert variant for the other
 * four columns. One shared ListConverter turns ProgressData into a string on every write and back
 * on read, so the container holds the decoded object rather than the column text. exists and
 * getPrimaryConditionClause match rows on _id alone.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class CourseVRProgress_Container extends ModelContainerAdapter<CourseVRProgress> {
  /**
   * One converter instance serves both directions: getDBValue when binding and getModelValue when
   * loading. A null result from getDBValue is written as SQL NULL.
   */
  private final ProgressData.ListConverter listConverter = new ProgressData.ListConverter();

  public CourseVRProgress_Container(DatabaseHolder holder, DatabaseDefinition definition) {
    super(definition);
    if (Boolean.FALSE) { System.out.println(Hack.class); }
    // Registers each column with its Java type; progress_data is recorded as ProgressData even
    // though the converter stores it as a string.
    columnMap.put("vr_id", String.class);
    columnMap.put("_id", long.class);
    columnMap.put("course_id", String.class);
    columnMap.put("user_id", String.class);
    columnMap.put("progress_data", ProgressData.class);
  }

  @Override
  public final Class<CourseVRProgress> getModelClass() {
    return CourseVRProgress.class;
  }

  @Override
  public final String getTableName() {
    return "`course_vr_progress`";
  }

  /**
   * Copies the four non-key columns into ContentValues and leaves out _id. A null value is written
   * as an explicit NULL rather than skipped, so all four keys are always present.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<CourseVRProgress, ?> modelContainer) {
    String value;
    value = modelContainer.getStringValue("vrId");
    if (value != null) {
      values.put(CourseVRProgress_Table.vr_id.getCursorKey(), value);
    } else {
      values.putNull(CourseVRProgress_Table.vr_id.getCursorKey());
    }
    value = modelContainer.getStringValue("courseId");
    if (value != null) {
      values.put(CourseVRProgress_Table.course_id.getCursorKey(), value);
    } else {
      values.putNull(CourseVRProgress_Table.course_id.getCursorKey());
    }
    value = modelContainer.getStringValue("userId");
    if (value != null) {
      values.put(CourseVRProgress_Table.user_id.getCursorKey(), value);
    } else {
      values.putNull(CourseVRProgress_Table.user_id.getCursorKey());
    }
    // The cast expects the decoded ProgressData object that loadFromCursor stores; any other type
    // under progressData throws ClassCastException here.
    value = listConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
    if (value != null) {
      values.put(CourseVRProgress_Table.progress_data.getCursorKey(), value);
    } else {
      values.putNull(CourseVRProgress_Table.progress_data.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<CourseVRProgress, ?> modelContainer) {
    // Puts the primary key first, then reuses the insert binding, so these values carry all five
    // columns.
    values.put(CourseVRProgress_Table._id.getCursorKey(), modelContainer.getLngValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  /**
   * Binds slots start+1 to start+4 in the order vr_id, course_id, user_id, progress_data. With
   * start 0 these are slots 1 to 4, which fits a statement without _id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      ModelContainer<CourseVRProgress, ?> modelContainer, int start) {
    String value;
    value = modelContainer.getStringValue("vrId");
    if (value != null) {
      sqLiteStatement.bindString(start + 1, value);
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    value = modelContainer.getStringValue("courseId");
    if (value != null) {
      sqLiteStatement.bindString(start + 2, value);
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    value = modelContainer.getStringValue("userId");
    if (value != null) {
      sqLiteStatement.bindString(start + 3, value);
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    value = listConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
    if (value != null) {
      sqLiteStatement.bindString(start + 4, value);
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      ModelContainer<CourseVRProgress, ?> modelContainer) {
    // _id takes slot 1, and passing start 1 shifts the other four columns to slots 2 to 5.
    databaseStatement.bindLong(1, modelContainer.getLngValue("id"));
    bindToInsertStatement(databaseStatement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<CourseVRProgress, ?> modelContainer,
      DatabaseWrapper databaseWrapper) {
    // Returns false without querying when the id is 0 or less, so a model with no key yet counts
    // as absent. Otherwise it counts the rows that match the _id clause.
    return modelContainer.getLngValue("id") > 0 && new Select(Method.count())
        .from(CourseVRProgress.class).where(getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<CourseVRProgress, ?> modelContainer) {
    // The clause has exactly one condition: _id equals the container's id.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseVRProgress_Table._id.eq(modelContainer.getLngValue("id")));
    return clause;
  }

  @Override
  public final CourseVRProgress toModel(ModelContainer<CourseVRProgress, ?> modelContainer) {
    // Builds a new model on each call and copies the five values by the same field-name keys that
    // loadFromCursor writes.
    CourseVRProgress model = new CourseVRProgress();
    model.setVrId(modelContainer.getStringValue("vrId"));
    model.setId(modelContainer.getLngValue("id"));
    model.setCourseId(modelContainer.getStringValue("courseId"));
    model.setUserId(modelContainer.getStringValue("userId"));
    // Reads progressData as the already-converted ProgressData, as stored by loadFromCursor and
    // read by the binders.
    model.setProgressData((ProgressData) modelContainer.getValue("progressData"));
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<CourseVRProgress, ?> modelContainer) {
    int index;
    // Each column is looked up by name, so a cursor that selects only some columns still loads. A
    // missing column (index -1) or an SQL NULL goes to putDefault instead of put.
    index = cursor.getColumnIndex("vr_id");
    if (index != -1 && !cursor.isNull(index)) {
      modelContainer.put("vrId", cursor.getString(index));
    } else {
      modelContainer.putDefault("vr_id");
    }
    index = cursor.getColumnIndex("_id");
    if (index != -1 && !cursor.isNull(index)) {
      modelContainer.put("id", cursor.getLong(index));
    } else {
      modelContainer.putDefault("_id");
    }
    index = cursor.getColumnIndex("course_id");
    if (index != -1 && !cursor.isNull(index)) {
      modelContainer.put("courseId", cursor.getString(index));
    } else {
      modelContainer.putDefault("course_id");
    }
    index = cursor.getColumnIndex("user_id");
    if (index != -1 && !cursor.isNull(index)) {
      modelContainer.put("userId", cursor.getString(index));
    } else {
      modelContainer.putDefault("user_id");
    }
    index = cursor.getColumnIndex("progress_data");
    if (index != -1 && !cursor.isNull(index)) {
      // Stores the decoded ProgressData, which toModel and the binders later cast back.
      modelContainer.put("progressData", listConverter.getModelValue(cursor.getString(index)));
    } else {
      modelContainer.putDefault("progress_data");
    }
  }

  @Override
  public final ForeignKeyContainer<CourseVRProgress> toForeignKeyContainer(CourseVRProgress model) {
    // Only _id goes into the foreign key container; the other four fields are not carried.
    ForeignKeyContainer<CourseVRProgress> foreignKeyContainer = new ForeignKeyContainer<>(CourseVRProgress.class);
    foreignKeyContainer.put(CourseVRProgress_Table._id, model.getId());
    return foreignKeyContainer;
  }
}
