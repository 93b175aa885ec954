/*
 * Maps EleContinueStudyInfo objects to and from rows of the ele_continue_study_info table for
 * DBFlow's ModelAdapter machinery. Both write paths, bindToInsertValues and bindToInsertStatement,
 * emit the same eight columns in the order used by the INSERT query text. loadFromCursor reverses
 * this by looking up each column by name. A single converter instance turns the course list into
 * one TEXT column and back. Rows are identified only by user_id, which getPrimaryConditionClause
 * and exists both rely on, and the column properties come from EleContinueStudyInfo_Table.
 */
package com.nd.hy.android.elearning.mystudy.module;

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

public final class EleContinueStudyInfo_Adapter extends ModelAdapter<EleContinueStudyInfo> {
  /**
   * The database conversion TypeConverter for the {@link List<CourseVos>} from {@link CourseVos.ListConverter}.
   */
  private final CourseVos.ListConverter typeConverterListConverter = new CourseVos.ListConverter();
  public EleContinueStudyInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleContinueStudyInfo> getModelClass() {
    return EleContinueStudyInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_continue_study_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleContinueStudyInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleContinueStudyInfo model) {
    // The four counters are written without a null check, unlike the list and text columns below.
    values.put(EleContinueStudyInfo_Table.totalStudyDay.getCursorKey(), model.getTotalStudyDay());
    values.put(EleContinueStudyInfo_Table.totalStudyTime.getCursorKey(), model.getTotalStudyTime());
    values.put(EleContinueStudyInfo_Table.totalCompleteCourse.getCursorKey(), model.getTotalCompleteCourse());
    values.put(EleContinueStudyInfo_Table.totalReceiveStar.getCursorKey(), model.getTotalReceiveStar());
    // The list is converted only when it is present. A null list, or a null result from the
    // converter, leaves the items column as SQL NULL.
    String refitem = null;
    if (model.getItem() != null) {
      refitem = typeConverterListConverter.getDBValue(model.getItem());
    }
    if (refitem != null) {
      values.put(EleContinueStudyInfo_Table.items.getCursorKey(), refitem);
    } else {
      values.putNull(EleContinueStudyInfo_Table.items.getCursorKey());
    }
    // user_id is the primary key. A null value is still written here as NULL rather than rejected.
    if (model.getUserId() != null) {
      values.put(EleContinueStudyInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleContinueStudyInfo_Table.user_id.getCursorKey());
    }
    if (model.getType() != null) {
      values.put(EleContinueStudyInfo_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(EleContinueStudyInfo_Table.type.getCursorKey());
    }
    if (model.getDisplayName() != null) {
      values.put(EleContinueStudyInfo_Table.display_name.getCursorKey(), model.getDisplayName());
    } else {
      values.putNull(EleContinueStudyInfo_Table.display_name.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleContinueStudyInfo model) {
    // Updates reuse the insert mapping, so an update writes every column, user_id included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleContinueStudyInfo model, int start) {
    // Placeholders are 1-based and shifted by start: with start 0 the columns take indexes 1 to 8,
    // and with start 3 they take 4 to 11, in the order of getInsertStatementQuery. Reordering
    // these binds without changing the query text would put values into the wrong columns.
    statement.bindLong(1 + start, model.getTotalStudyDay());
    statement.bindLong(2 + start, model.getTotalStudyTime());
    statement.bindLong(3 + start, model.getTotalCompleteCourse());
    statement.bindLong(4 + start, model.getTotalReceiveStar());
    String refitem = null;
    if (model.getItem() != null) {
      refitem = typeConverterListConverter.getDBValue(model.getItem());
    }
    if (refitem != null) {
      statement.bindString(5 + start, refitem);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.getUserId() != null) {
      statement.bindString(6 + start, model.getUserId());
    } else {
      statement.bindNull(6 + start);
    }
    if (model.getType() != null) {
      statement.bindString(7 + start, model.getType());
    } else {
      statement.bindNull(7 + start);
    }
    if (model.getDisplayName() != null) {
      statement.bindString(8 + start, model.getDisplayName());
    } else {
      statement.bindNull(8 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleContinueStudyInfo model) {
    // Offset 0 lines the binds up with the eight placeholders of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Both query strings list the columns in the same order as the binds above.
    return "INSERT INTO `ele_continue_study_info`(`totalStudyDay`,`totalStudyTime`,`totalCompleteCourse`,`totalReceiveStar`,`items`,`user_id`,`type`,`display_name`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_continue_study_info`(`totalStudyDay`,`totalStudyTime`,`totalCompleteCourse`,`totalReceiveStar`,`items`,`user_id`,`type`,`display_name`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id alone is the primary key, so a user can have at most one row. Because of IF NOT
    // EXISTS, changing the columns here does not alter a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `ele_continue_study_info`(`totalStudyDay` INTEGER,`totalStudyTime` INTEGER,`totalCompleteCourse` INTEGER,`totalReceiveStar` INTEGER,`items` TEXT,`user_id` TEXT,`type` TEXT,`display_name` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleContinueStudyInfo model) {
    // Each column is looked up by name, so a cursor that lacks some columns still loads. A missing
    // or NULL counter becomes 0, while a missing or NULL list or text column becomes null.
    int indextotalStudyDay = cursor.getColumnIndex("totalStudyDay");
    if (indextotalStudyDay != -1 && !cursor.isNull(indextotalStudyDay)) {
      model.setTotalStudyDay(cursor.getInt(indextotalStudyDay));
    } else {
      model.setTotalStudyDay(0);
    }
    int indextotalStudyTime = cursor.getColumnIndex("totalStudyTime");
    if (indextotalStudyTime != -1 && !cursor.isNull(indextotalStudyTime)) {
      model.setTotalStudyTime(cursor.getInt(indextotalStudyTime));
    } else {
      model.setTotalStudyTime(0);
    }
    int indextotalCompleteCourse = cursor.getColumnIndex("totalCompleteCourse");
    if (indextotalCompleteCourse != -1 && !cursor.isNull(indextotalCompleteCourse)) {
      model.setTotalCompleteCourse(cursor.getInt(indextotalCompleteCourse));
    } else {
      model.setTotalCompleteCourse(0);
    }
    int indextotalReceiveStar = cursor.getColumnIndex("totalReceiveStar");
    if (indextotalReceiveStar != -1 && !cursor.isNull(indextotalReceiveStar)) {
      model.setTotalReceiveStar(cursor.getInt(indextotalReceiveStar));
    } else {
      model.setTotalReceiveStar(0);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // The stored text goes back through the same converter that produced it on write.
      model.setItem(typeConverterListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItem(null);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }
    int indexdisplay_name = cursor.getColumnIndex("display_name");
    if (indexdisplay_name != -1 && !cursor.isNull(indexdisplay_name)) {
      model.setDisplayName(cursor.getString(indexdisplay_name));
    } else {
      model.setDisplayName(null);
    }
  }

  @Override
  public final boolean exists(EleContinueStudyInfo model, DatabaseWrapper wrapper) {
    // Counts the rows whose user_id equals the model's; any count above zero means the row exists.
    return new Select(Method.count()).from(EleContinueStudyInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleContinueStudyInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on user_id only, mirroring the single-column primary key in getCreationQuery.
    clause.and(EleContinueStudyInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleContinueStudyInfo newInstance() {
    return new EleContinueStudyInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, which throws IllegalArgumentException for an unknown column
    // name.
    return EleContinueStudyInfo_Table.getProperty(columnName);
  }

}
