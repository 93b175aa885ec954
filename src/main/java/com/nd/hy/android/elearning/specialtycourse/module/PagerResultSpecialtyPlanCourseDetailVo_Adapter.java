/*
 * Maps PagerResultSpecialtyPlanCourseDetailVo to and from the SQLite table
 * pager_result_specialty_plan_course_detail_vo for DBFlow. Writes go either into ContentValues
 * keyed by column name or into a prepared statement bound by position in the fixed column order of
 * the INSERT query. Reads pull each column from a Cursor by name back onto the model. Row identity
 * and existence checks use did alone, and the items list passes through one shared converter in
 * both directions.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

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
public final class PagerResultSpecialtyPlanCourseDetailVo_Adapter extends ModelAdapter<PagerResultSpecialtyPlanCourseDetailVo> {
  /**
   * One instance serves both directions: getDBValue turns the list into a string on write, and
   * getModelValue turns the string back into a list on read.
   */
  private final SpecialtyPlanCourseDetailVo.ListConverter typeConverterListConverter = new SpecialtyPlanCourseDetailVo.ListConverter();

  public PagerResultSpecialtyPlanCourseDetailVo_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<PagerResultSpecialtyPlanCourseDetailVo> getModelClass() {
    return PagerResultSpecialtyPlanCourseDetailVo.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the name, which matches the name used inside the SQL strings below.
    return "`pager_result_specialty_plan_course_detail_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PagerResultSpecialtyPlanCourseDetailVo_Table.getAllColumnProperties();
  }

  /**
   * Each nullable string column is either put or explicitly putNull, so every one of the eight
   * columns always appears in the values and a null field overwrites any stored value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      PagerResultSpecialtyPlanCourseDetailVo model) {
    if (model.did != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.did.getCursorKey(), model.did);
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.did.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.user_id.getCursorKey());
    }

    // totalCount is an int, so it is always written; an unset total stores 0.
    values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.total.getCursorKey(), model.getTotalCount());

    if (model.getSpecialtyPlanId() != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.specialtyPlanId.getCursorKey(), model.getSpecialtyPlanId());
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.specialtyPlanId.getCursorKey());
    }

    if (model.getTermId() != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.termId.getCursorKey(), model.getTermId());
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.termId.getCursorKey());
    }

    if (model.getIsRequired() != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.isRequired.getCursorKey(), model.getIsRequired());
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.isRequired.getCursorKey());
    }

    if (model.getScorerRange() != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.scorerRange.getCursorKey(), model.getScorerRange());
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.scorerRange.getCursorKey());
    }

    // The converter is called only for a non-null list. A null list, or a null result from the
    // converter, both store SQL NULL.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(PagerResultSpecialtyPlanCourseDetailVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PagerResultSpecialtyPlanCourseDetailVo_Table.items.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values,
      PagerResultSpecialtyPlanCourseDetailVo model) {
    // With no auto-increment column, the update values equal the insert values, including did.
    bindToInsertValues(values, model);
  }

  /**
   * Parameter positions are 1-based and run from start+1 to start+8 in the same order as the
   * INSERT column list; with start 0, did binds to 1, total to 3 and items to 8. Reordering these
   * binds without reordering the query would put values into the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      PagerResultSpecialtyPlanCourseDetailVo model, int start) {
    if (model.did != null) {
      statement.bindString(start + 1, model.did);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }

    // The int total is widened to long for binding, so there is no loss of range.
    statement.bindLong(start + 3, model.getTotalCount());

    if (model.getSpecialtyPlanId() != null) {
      statement.bindString(start + 4, model.getSpecialtyPlanId());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getTermId() != null) {
      statement.bindString(start + 5, model.getTermId());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getIsRequired() != null) {
      statement.bindString(start + 6, model.getIsRequired());
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getScorerRange() != null) {
      statement.bindString(start + 7, model.getScorerRange());
    } else {
      statement.bindNull(start + 7);
    }

    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(start + 8, refitems);
    } else {
      statement.bindNull(start + 8);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      PagerResultSpecialtyPlanCourseDetailVo model) {
    // Passing 0 makes the eight binds fill placeholders 1 through 8 of the single-row INSERT.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Column order here must match the bind order in bindToInsertStatement and the property order
    // in the table class.
    return "INSERT INTO `pager_result_specialty_plan_course_detail_vo`(`did`,`user_id`,`total`,`specialtyPlanId`,`termId`,`isRequired`,`scorerRange`,`items`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `pager_result_specialty_plan_course_detail_vo`(`did`,`user_id`,`total`,`specialtyPlanId`,`termId`,`isRequired`,`scorerRange`,`items`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // did is the only primary key column and has type TEXT. Every other column is nullable, and
    // total is stored as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `pager_result_specialty_plan_course_detail_vo`(`did` TEXT,`user_id` TEXT,`total` INTEGER,`specialtyPlanId` TEXT,`termId` TEXT,`isRequired` TEXT,`scorerRange` TEXT,`items` TEXT, PRIMARY KEY(`did`));";
  }

  /**
   * Columns are looked up by name, so a cursor that lacks a column (index -1) or holds NULL resets
   * that field to null, or 0 for total. This overwrites whatever the model held before, even when
   * the query selected only some columns.
   */
  @Override
  public final void loadFromCursor(Cursor cursor,
      PagerResultSpecialtyPlanCourseDetailVo model) {
    int indexdid = cursor.getColumnIndex("did");
    if (indexdid != -1 && !cursor.isNull(indexdid)) {
      // did is written to the field directly, matching how it is read in the bind methods.
      model.did = cursor.getString(indexdid);
    } else {
      model.did = null;
    }

    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }

    int indextotal = cursor.getColumnIndex("total");
    if (indextotal != -1 && !cursor.isNull(indextotal)) {
      model.setTotalCount(cursor.getInt(indextotal));
    } else {
      model.setTotalCount(0);
    }

    int indexspecialtyPlanId = cursor.getColumnIndex("specialtyPlanId");
    if (indexspecialtyPlanId != -1 && !cursor.isNull(indexspecialtyPlanId)) {
      model.setSpecialtyPlanId(cursor.getString(indexspecialtyPlanId));
    } else {
      model.setSpecialtyPlanId(null);
    }

    int indextermId = cursor.getColumnIndex("termId");
    if (indextermId != -1 && !cursor.isNull(indextermId)) {
      model.setTermId(cursor.getString(indextermId));
    } else {
      model.setTermId(null);
    }

    int indexisRequired = cursor.getColumnIndex("isRequired");
    if (indexisRequired != -1 && !cursor.isNull(indexisRequired)) {
      model.setIsRequired(cursor.getString(indexisRequired));
    } else {
      model.setIsRequired(null);
    }

    int indexscorerRange = cursor.getColumnIndex("scorerRange");
    if (indexscorerRange != -1 && !cursor.isNull(indexscorerRange)) {
      model.setScorerRange(cursor.getString(indexscorerRange));
    } else {
      model.setScorerRange(null);
    }

    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // The stored text is turned back into a list by the same converter that produced it on
      // write.
      model.setItems(typeConverterListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }

  }

  @Override
  public final boolean exists(PagerResultSpecialtyPlanCourseDetailVo model,
      DatabaseWrapper wrapper) {
    // Counts rows whose did equals the model's did; any count above zero means the row exists, so
    // an insert-or-update choice rests on did alone.
    return new Select(Method.count()).from(PagerResultSpecialtyPlanCourseDetailVo.class)
    .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      PagerResultSpecialtyPlanCourseDetailVo model) {
    // Only did takes part in the key clause. Rows whose other columns differ but whose did matches
    // are treated as the same row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(PagerResultSpecialtyPlanCourseDetailVo_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final PagerResultSpecialtyPlanCourseDetailVo newInstance() {
    return new PagerResultSpecialtyPlanCourseDetailVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for a name that is not
    // one of the eight columns.
    return PagerResultSpecialtyPlanCourseDetailVo_Table.getProperty(name);
  }
}
