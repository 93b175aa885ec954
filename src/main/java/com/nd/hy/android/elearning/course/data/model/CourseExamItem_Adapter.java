/*
 * Maps CourseExamItem to and from the SQLite table course_exam_list for DBFlow. Writes go either
 * into ContentValues keyed by column, or into a prepared statement whose thirteen placeholders are
 * bound in the same column order as the INSERT text and the CREATE TABLE. Reads pull each column
 * by name from a Cursor. Null strings become SQL NULL, ints are written as they are, and the
 * nested user-exam object is turned into one TEXT value by a single shared UserExamVoConverter.
 * Row identity is the composite key of _id, course_id and user_id, which the table definition,
 * getPrimaryConditionClause and exists all use.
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

public final class CourseExamItem_Adapter extends ModelAdapter<CourseExamItem> {

  /**
   * One converter per adapter, reused for every row on both the write paths and loadFromCursor.
   */
  private final CourseExamItem.UserExamVoEntity.UserExamVoConverter typeConverterUserExamVoConverter = new CourseExamItem.UserExamVoEntity.UserExamVoConverter();

  /**
   * Creates an adapter for the specified model class
   */
  public CourseExamItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // This branch never runs because Boolean.FALSE unboxes to false.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseExamItem> getModelClass() {
    return CourseExamItem.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted, the same way it appears inside the SQL strings below.
    return "`course_exam_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseExamItem_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CourseExamItem model) {
    // Each nullable String is written with putNull when absent rather than left out. A
    // ContentValues used for an update therefore sets the column to NULL instead of keeping the
    // old value.
    if (model.getId() != null) {
      values.put(CourseExamItem_Table._id.getCursorKey(), model.getId());
    } else {
      values.putNull(CourseExamItem_Table._id.getCursorKey());
    }
    if (model.getCourseId() != null) {
      values.put(CourseExamItem_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(CourseExamItem_Table.course_id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(CourseExamItem_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseExamItem_Table.user_id.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(CourseExamItem_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(CourseExamItem_Table.title.getCursorKey());
    }
    // Primitive ints cannot be null, so an unset field is written as 0.
    values.put(CourseExamItem_Table.duration.getCursorKey(), model.getDuration());
    if (model.getBeginTime() != null) {
      values.put(CourseExamItem_Table.begin_time.getCursorKey(), model.getBeginTime());
    } else {
      values.putNull(CourseExamItem_Table.begin_time.getCursorKey());
    }
    if (model.getEndTime() != null) {
      values.put(CourseExamItem_Table.end_time.getCursorKey(), model.getEndTime());
    } else {
      values.putNull(CourseExamItem_Table.end_time.getCursorKey());
    }
    values.put(CourseExamItem_Table.exam_chance.getCursorKey(), model.getExamChance());
    values.put(CourseExamItem_Table.passing_score.getCursorKey(), model.getPassingScore());
    values.put(CourseExamItem_Table.total_score.getCursorKey(), model.getTotalScore());
    values.put(CourseExamItem_Table.progress_percent_condition.getCursorKey(), model.getProgressPercentCondition());
    values.put(CourseExamItem_Table.course_regist_type.getCursorKey(), model.getCourseRegistType());
    // The converter runs only for a non-null entity. If it returns null, the column is still
    // written as NULL, so the read side sees the same value.
    String refuserExamVo;
    if (model.getUserExamVo() != null) {
        refuserExamVo = typeConverterUserExamVoConverter.getDBValue(model.getUserExamVo());
    } else {
        refuserExamVo = null;
    }
    if (refuserExamVo != null) {
      values.put(CourseExamItem_Table.user_exam_vo.getCursorKey(), refuserExamVo);
    } else {
      values.putNull(CourseExamItem_Table.user_exam_vo.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseExamItem model) {
    // Inserts and updates share one binding, so an update also rewrites the three key columns from
    // the model.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CourseExamItem model, int start) {
    // Positions are start+1 through start+13 in the placeholder order of getInsertStatementQuery,
    // and SQLite parameters are 1-based. With start = 0, _id binds to 1, duration to 5 and
    // user_exam_vo to 13. Changing the column order means changing this method, both query strings
    // and the creation query together.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getCourseId() != null) {
      statement.bindString(start + 2, model.getCourseId());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 3, model.getUserId());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 4, model.getTitle());
    } else {
      statement.bindNull(start + 4);
    }
    // The int values are widened to long for bindLong; nothing is truncated on the way in.
    statement.bindLong(start + 5, model.getDuration());
    if (model.getBeginTime() != null) {
      statement.bindString(start + 6, model.getBeginTime());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getEndTime() != null) {
      statement.bindString(start + 7, model.getEndTime());
    } else {
      statement.bindNull(start + 7);
    }
    statement.bindLong(start + 8, model.getExamChance());
    statement.bindLong(start + 9, model.getPassingScore());
    statement.bindLong(start + 10, model.getTotalScore());
    statement.bindLong(start + 11, model.getProgressPercentCondition());
    statement.bindLong(start + 12, model.getCourseRegistType());
    String refuserExamVo;
    if (model.getUserExamVo() != null) {
        refuserExamVo = typeConverterUserExamVoConverter.getDBValue(model.getUserExamVo());
    } else {
        refuserExamVo = null;
    }
    if (refuserExamVo != null) {
      statement.bindString(start + 13, refuserExamVo);
    } else {
      statement.bindNull(start + 13);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseExamItem model) {
    // A start of 0 makes the first bound index 1, matching the first placeholder.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_exam_list`(`_id`,`course_id`,`user_id`,`title`,`duration`,`begin_time`,`end_time`,`exam_chance`,`passing_score`,`total_score`,`progress_percent_condition`,`course_regist_type`,`user_exam_vo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the same text as the insert query; the compiled statement reuses the insert's
    // 13-parameter layout.
    return "INSERT INTO `course_exam_list`(`_id`,`course_id`,`user_id`,`title`,`duration`,`begin_time`,`end_time`,`exam_chance`,`passing_score`,`total_score`,`progress_percent_condition`,`course_regist_type`,`user_exam_vo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless. The three key columns have no NOT NULL
    // clause, and user_exam_vo holds whatever String the converter produced.
    return "CREATE TABLE IF NOT EXISTS `course_exam_list`(`_id` TEXT,`course_id` TEXT,`user_id` TEXT,`title` TEXT,`duration` INTEGER,`begin_time` TEXT,`end_time` TEXT,`exam_chance` INTEGER,`passing_score` INTEGER,`total_score` INTEGER,`progress_percent_condition` INTEGER,`course_regist_type` INTEGER,`user_exam_vo` TEXT, PRIMARY KEY(`_id`,`course_id`,`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseExamItem model) {
    // Each column is looked up by name, so the cursor may have any column order or only some of
    // the columns. A missing column (index -1) or a NULL cell sets Strings and the entity to null
    // and ints to 0. For example, a query selecting only _id and title leaves duration at 0 and
    // userExamVo null.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }

    int indexcourse_id = cursor.getColumnIndex("course_id");
    if (indexcourse_id != -1 && !cursor.isNull(indexcourse_id)) {
      model.setCourseId(cursor.getString(indexcourse_id));
    } else {
      model.setCourseId(null);
    }

    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }

    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }

    int indexduration = cursor.getColumnIndex("duration");
    if (indexduration != -1 && !cursor.isNull(indexduration)) {
      model.setDuration(cursor.getInt(indexduration));
    } else {
      model.setDuration(0);
    }

    int indexbegin_time = cursor.getColumnIndex("begin_time");
    if (indexbegin_time != -1 && !cursor.isNull(indexbegin_time)) {
      model.setBeginTime(cursor.getString(indexbegin_time));
    } else {
      model.setBeginTime(null);
    }

    int indexend_time = cursor.getColumnIndex("end_time");
    if (indexend_time != -1 && !cursor.isNull(indexend_time)) {
      model.setEndTime(cursor.getString(indexend_time));
    } else {
      model.setEndTime(null);
    }

    int indexexam_chance = cursor.getColumnIndex("exam_chance");
    if (indexexam_chance != -1 && !cursor.isNull(indexexam_chance)) {
      model.setExamChance(cursor.getInt(indexexam_chance));
    } else {
      model.setExamChance(0);
    }

    int indexpassing_score = cursor.getColumnIndex("passing_score");
    if (indexpassing_score != -1 && !cursor.isNull(indexpassing_score)) {
      model.setPassingScore(cursor.getInt(indexpassing_score));
    } else {
      model.setPassingScore(0);
    }

    int indextotal_score = cursor.getColumnIndex("total_score");
    if (indextotal_score != -1 && !cursor.isNull(indextotal_score)) {
      model.setTotalScore(cursor.getInt(indextotal_score));
    } else {
      model.setTotalScore(0);
    }

    int indexprogress_percent_condition = cursor.getColumnIndex("progress_percent_condition");
    if (indexprogress_percent_condition != -1 && !cursor.isNull(indexprogress_percent_condition)) {
      model.setProgressPercentCondition(cursor.getInt(indexprogress_percent_condition));
    } else {
      model.setProgressPercentCondition(0);
    }

    int indexcourse_regist_type = cursor.getColumnIndex("course_regist_type");
    if (indexcourse_regist_type != -1 && !cursor.isNull(indexcourse_regist_type)) {
      model.setCourseRegistType(cursor.getInt(indexcourse_regist_type));
    } else {
      model.setCourseRegistType(0);
    }

    int indexuser_exam_vo = cursor.getColumnIndex("user_exam_vo");
    if (indexuser_exam_vo != -1 && !cursor.isNull(indexuser_exam_vo)) {
      // The stored String goes back through the same converter that wrote it, so both directions
      // must agree on its format.
      model.setUserExamVo(typeConverterUserExamVoConverter.getModelValue(cursor.getString(indexuser_exam_vo)));
    } else {
      model.setUserExamVo(null);
    }
  }

  @Override
  public final boolean exists(CourseExamItem model, DatabaseWrapper wrapper) {
    // Runs a COUNT over rows that match all three key columns, and reports true when at least one
    // row matches; each call is one database query.
    return new Select(Method.count()).from(CourseExamItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseExamItem model) {
    // All three key parts are ANDed; matching on _id alone could hit the same exam stored for
    // another course or user.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseExamItem_Table._id.eq(model.getId()));
    clause.and(CourseExamItem_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseExamItem_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final CourseExamItem newInstance() {
    // Used to create the target object that loadFromCursor then fills from each row.
    return new CourseExamItem();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // The name-to-property lookup is left entirely to CourseExamItem_Table.
    return CourseExamItem_Table.getProperty(name);
  }
}
