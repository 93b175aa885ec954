/*
 * Maps CourseQueryItem objects to and from the `course_query_list` SQLite table for DBFlow's
 * ModelAdapter. The bind methods copy a model's eleven fields either into ContentValues or into
 * the positional placeholders of the insert SQL, and loadFromCursor copies a query row back into a
 * model. The primary-key clause on `_id` drives existence checks, while column metadata and name
 * lookup come from CourseQueryItem_Table. The column list in the insert SQL, the bind positions
 * and the table's property array must stay in the same order, because a statement binds purely by
 * position.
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
 * This is generated code. Please do not modify
 */
public final class CourseQueryItem_Adapter extends ModelAdapter<CourseQueryItem> {
  public CourseQueryItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseQueryItem> getModelClass() {
    return CourseQueryItem.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted in backticks, the same form used inside the SQL strings
    // below.
    return "`course_query_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Delegating keeps one column order for the adapter and the table class, with _id first and
    // total last.
    return CourseQueryItem_Table.getAllColumnProperties();
  }

  /**
   * Writes every column, keyed by each property's cursor key. A nullable string field that is null
   * is written with putNull, so the key is always present, either with a value or with SQL NULL.
   */
  @Override
  public final void bindToInsertValues(android.content.ContentValues contentValues,
      com.nd.hy.android.elearning.course.data.model.CourseQueryItem model) {
    if (model.getId()!= null) {
      contentValues.put(CourseQueryItem_Table._id.getCursorKey(), model.getId());
    } else {
      contentValues.putNull(CourseQueryItem_Table._id.getCursorKey());
    }
    if (model.getTitle()!= null) {
      contentValues.put(CourseQueryItem_Table.title.getCursorKey(), model.getTitle());
    } else {
      contentValues.putNull(CourseQueryItem_Table.title.getCursorKey());
    }
    if (model.getPicId()!= null) {
      contentValues.put(CourseQueryItem_Table.pic_id.getCursorKey(), model.getPicId());
    } else {
      contentValues.putNull(CourseQueryItem_Table.pic_id.getCursorKey());
    }
    if (model.getPicUrl()!= null) {
      contentValues.put(CourseQueryItem_Table.pic_url.getCursorKey(), model.getPicUrl());
    } else {
      contentValues.putNull(CourseQueryItem_Table.pic_url.getCursorKey());
    }
    if (model.getVideoId()!= null) {
      contentValues.put(CourseQueryItem_Table.video_id.getCursorKey(), model.getVideoId());
    } else {
      contentValues.putNull(CourseQueryItem_Table.video_id.getCursorKey());
    }
    if (model.getVideoUrl()!= null) {
      contentValues.put(CourseQueryItem_Table.video_url.getCursorKey(), model.getVideoUrl());
    } else {
      contentValues.putNull(CourseQueryItem_Table.video_url.getCursorKey());
    }
    if (model.getUserSuit()!= null) {
      contentValues.put(CourseQueryItem_Table.user_suit.getCursorKey(), model.getUserSuit());
    } else {
      contentValues.putNull(CourseQueryItem_Table.user_suit.getCursorKey());
    }
    if (model.getDescription()!= null) {
      contentValues.put(CourseQueryItem_Table.description.getCursorKey(), model.getDescription());
    } else {
      contentValues.putNull(CourseQueryItem_Table.description.getCursorKey());
    }
    // total_time and total are put without a null check, unlike the string fields; loadFromCursor
    // turns a NULL in these columns back into 0.
    contentValues.put(CourseQueryItem_Table.total_time.getCursorKey(), model.getTotalTime());
    if (model.getCreateTime()!= null) {
      contentValues.put(CourseQueryItem_Table.create_time.getCursorKey(), model.getCreateTime());
    } else {
      contentValues.putNull(CourseQueryItem_Table.create_time.getCursorKey());
    }
      contentValues.put(CourseQueryItem_Table.total.getCursorKey(), model.getTotal());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      com.nd.hy.android.elearning.course.data.model.CourseQueryItem model) {
    // Uses exactly the insert values, _id included, so these content values always carry the
    // primary key as well.
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds placeholders start+1 through start+11 in the column order of getInsertStatementQuery.
   * With start 0, title goes to placeholder 2 and total to 11; with start 3, title would go to 5.
   * Reordering either this method or the SQL without the other would store values in the wrong
   * columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      com.nd.hy.android.elearning.course.data.model.CourseQueryItem model, int start) {
    if (model.getId()!= null) {
      databaseStatement.bindString(start + 1, model.getId());
    } else {
      databaseStatement.bindNull(start + 1);
    }
    if (model.getTitle()!= null) {
      databaseStatement.bindString(start + 2, model.getTitle());
    } else {
      databaseStatement.bindNull(start + 2);
    }
    if (model.getPicId()!= null) {
      databaseStatement.bindString(start + 3, model.getPicId());
    } else {
      databaseStatement.bindNull(start + 3);
    }
    if (model.getPicUrl()!= null) {
      databaseStatement.bindString(start + 4, model.getPicUrl());
    } else {
      databaseStatement.bindNull(start + 4);
    }
    if (model.getVideoId()!= null) {
      databaseStatement.bindString(start + 5, model.getVideoId());
    } else {
      databaseStatement.bindNull(start + 5);
    }
    if (model.getVideoUrl()!= null) {
      databaseStatement.bindString(start + 6, model.getVideoUrl());
    } else {
      databaseStatement.bindNull(start + 6);
    }
    if (model.getUserSuit()!= null) {
      databaseStatement.bindString(start + 7, model.getUserSuit());
    } else {
      databaseStatement.bindNull(start + 7);
    }
    if (model.getDescription()!= null) {
      databaseStatement.bindString(start + 8, model.getDescription());
    } else {
      databaseStatement.bindNull(start + 8);
    }
    // The integer fields go through bindLong with no NULL branch, so these columns always receive
    // a number.
    databaseStatement.bindLong(start + 9, model.getTotalTime());
    if (model.getCreateTime()!= null) {
      databaseStatement.bindString(start + 10, model.getCreateTime());
    } else {
      databaseStatement.bindNull(start + 10);
    }
    databaseStatement.bindLong(start + 11, model.getTotal());
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      com.nd.hy.android.elearning.course.data.model.CourseQueryItem model) {
    // Start 0 lines positions 1 to 11 up with the eleven placeholders of the insert SQL.
    bindToInsertStatement(databaseStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_query_list`(`_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`description`,`total_time`,`create_time`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, so the same bind positions serve both statements.
    return "INSERT INTO `course_query_list`(`_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`description`,`total_time`,`create_time`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `_id` is TEXT and the declared primary key, and total_time and total are the only INTEGER
    // columns. IF NOT EXISTS lets this run again without error when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `course_query_list`(`_id` TEXT,`title` TEXT,`pic_id` TEXT,`pic_url` TEXT,`video_id` TEXT,`video_url` TEXT,`user_suit` TEXT,`description` TEXT,`total_time` INTEGER,`create_time` TEXT,`total` INTEGER, PRIMARY KEY(`_id`));";
  }

  /**
   * Looks up every column by name rather than by position, so the cursor may come from any
   * projection. A column that is missing (index -1) or holds NULL sets a string field to null and
   * an int field to 0, overwriting whatever the model held before.
   */
  @Override
  public final void loadFromCursor(android.database.Cursor cursor,
      com.nd.hy.android.elearning.course.data.model.CourseQueryItem model) {
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexpic_id = cursor.getColumnIndex("pic_id");
    if (indexpic_id != -1 && !cursor.isNull(indexpic_id)) {
      model.setPicId(cursor.getString(indexpic_id));
    } else {
      model.setPicId(null);
    }
    int indexpic_url = cursor.getColumnIndex("pic_url");
    if (indexpic_url != -1 && !cursor.isNull(indexpic_url)) {
      model.setPicUrl(cursor.getString(indexpic_url));
    } else {
      model.setPicUrl(null);
    }
    int indexvideo_id = cursor.getColumnIndex("video_id");
    if (indexvideo_id != -1 && !cursor.isNull(indexvideo_id)) {
      model.setVideoId(cursor.getString(indexvideo_id));
    } else {
      model.setVideoId(null);
    }
    int indexvideo_url = cursor.getColumnIndex("video_url");
    if (indexvideo_url != -1 && !cursor.isNull(indexvideo_url)) {
      model.setVideoUrl(cursor.getString(indexvideo_url));
    } else {
      model.setVideoUrl(null);
    }
    int indexuser_suit = cursor.getColumnIndex("user_suit");
    if (indexuser_suit != -1 && !cursor.isNull(indexuser_suit)) {
      model.setUserSuit(cursor.getString(indexuser_suit));
    } else {
      model.setUserSuit(null);
    }
    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      model.setDescription(cursor.getString(indexdescription));
    } else {
      model.setDescription(null);
    }
    int indextotal_time = cursor.getColumnIndex("total_time");
    if (indextotal_time != -1 && !cursor.isNull(indextotal_time)) {
      // getInt reads the INTEGER column; 0 is used when the column is absent or NULL, the same
      // rule applied to total below.
      model.setTotalTime(cursor.getInt(indextotal_time));
    } else {
      model.setTotalTime(0);
    }
    int indexcreate_time = cursor.getColumnIndex("create_time");
    if (indexcreate_time != -1 && !cursor.isNull(indexcreate_time)) {
      model.setCreateTime(cursor.getString(indexcreate_time));
    } else {
      model.setCreateTime(null);
    }
    int indextotal = cursor.getColumnIndex("total");
    if (indextotal != -1 && !cursor.isNull(indextotal)) {
      model.setTotal(cursor.getInt(indextotal));
    } else {
      model.setTotal(0);
    }
  }

  /**
   * Runs a COUNT query restricted to the model's `_id` and reports true for any count above zero.
   */
  @Override
  public final boolean exists(com.nd.hy.android.elearning.course.data.model.CourseQueryItem model,
      DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(CourseQueryItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      com.nd.hy.android.elearning.course.data.model.CourseQueryItem model) {
    // A single equality condition on `_id`, matching the table's PRIMARY KEY; exists uses it to
    // find the row.
    ConditionGroup clause = ConditionGroup.clause();
      clause.and(CourseQueryItem_Table._id.eq(model.getId()));
    return clause;
  }

  @Override
  public final CourseQueryItem newInstance() {
    // Plain no-argument construction; loadFromCursor afterwards sets every field.
    return new CourseQueryItem();
  }

  @Override
  public final BaseProperty getProperty(String s) {
    // Resolves the name through CourseQueryItem_Table, which throws IllegalArgumentException for a
    // name outside this table.
    return CourseQueryItem_Table.getProperty(s);
  }
}
