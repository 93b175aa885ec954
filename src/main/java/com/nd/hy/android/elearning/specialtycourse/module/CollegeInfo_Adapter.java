/*
 * Maps CollegeInfo objects to and from rows of the CollegeInfo table for DBFlow. Writes go through
 * bindToInsertValues or bindToInsertStatement, which lay out the seven columns in one fixed order
 * matching the INSERT text and CREATE statement. Reads go through loadFromCursor, which looks each
 * column up by name. The specialtys list is the only non-scalar field: the shared
 * SpecialtyInfoConverter turns it into a string on write and back into a list on read. Rows are
 * identified by did, the primary key.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.specialtycourse.module.converter.SpecialtyInfoConverter;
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

public final class CollegeInfo_Adapter extends ModelAdapter<CollegeInfo> {
  /**
   * One converter instance, reused by both write paths and by loadFromCursor, turns the specialtys
   * list into a single TEXT value and back.
   */
  private final SpecialtyInfoConverter typeConverterSpecialtyInfoConverter = new SpecialtyInfoConverter();

  public CollegeInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CollegeInfo> getModelClass() {
    return CollegeInfo.class;
  }

  @Override
  public final String getTableName() {
    // Backticked, matching the quoted name in the CREATE and INSERT strings below.
    return "`CollegeInfo`";
  }

  /**
   * Returned in the same column order as the insert and create statements.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return CollegeInfo_Table.getAllColumnProperties();
  }

  /**
   * Null references become SQL NULL rather than being skipped, so all seven keys are present in
   * values; sortNum, a primitive int, is always written.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CollegeInfo model) {
    if (model.did != null) {
      values.put(CollegeInfo_Table.did.getCursorKey(), model.did);
    } else {
      values.putNull(CollegeInfo_Table.did.getCursorKey());
    }

    if (model.userId != null) {
      values.put(CollegeInfo_Table.userId.getCursorKey(), model.userId);
    } else {
      values.putNull(CollegeInfo_Table.userId.getCursorKey());
    }

    if (model.getDescribe() != null) {
      values.put(CollegeInfo_Table.describe.getCursorKey(), model.getDescribe());
    } else {
      values.putNull(CollegeInfo_Table.describe.getCursorKey());
    }

    if (model.getCollegeNameId() != null) {
      values.put(CollegeInfo_Table.collegeNameId.getCursorKey(), model.getCollegeNameId());
    } else {
      values.putNull(CollegeInfo_Table.collegeNameId.getCursorKey());
    }

    if (model.getCollegeName() != null) {
      values.put(CollegeInfo_Table.collegeName.getCursorKey(), model.getCollegeName());
    } else {
      values.putNull(CollegeInfo_Table.collegeName.getCursorKey());
    }

    // getSortNum returns a primitive, so there is no null branch here.
    values.put(CollegeInfo_Table.sortNum.getCursorKey(), model.getSortNum());

    // A null list, or a null converter result, stores SQL NULL; a non-null list becomes the
    // converter's string.
    java.lang.String refspecialtys = null;
    java.util.List<com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo.Specialty> specialtyList = model.getSpecialtys();
    if (specialtyList != null) {
      refspecialtys = typeConverterSpecialtyInfoConverter.getDBValue(model.getSpecialtys());
    }
    if (refspecialtys != null) {
      values.put(CollegeInfo_Table.specialtys.getCursorKey(), refspecialtys);
    } else {
      values.putNull(CollegeInfo_Table.specialtys.getCursorKey());
    }
  }

  /**
   * Update and insert bind the same seven columns, so both reuse the insert logic.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CollegeInfo model) {
    bindToInsertValues(values, model);
  }

  /**
   * start is an offset: column i binds at start + i, so with start 0 the indexes 1 to 7 fill the
   * seven placeholders of the INSERT query in did, userId, describe, collegeNameId, collegeName,
   * sortNum, specialtys order.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CollegeInfo model, int start) {
    if (model.did != null) {
      statement.bindString(start + 1, model.did);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.userId != null) {
      statement.bindString(start + 2, model.userId);
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getDescribe() != null) {
      statement.bindString(start + 3, model.getDescribe());
    } else {
      statement.bindNull(start + 3);
    }

    if (model.getCollegeNameId() != null) {
      statement.bindString(start + 4, model.getCollegeNameId());
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getCollegeName() != null) {
      statement.bindString(start + 5, model.getCollegeName());
    } else {
      statement.bindNull(start + 5);
    }

    // bindLong widens the int sortNum for the INTEGER column.
    statement.bindLong(start + 6, model.getSortNum());

    java.lang.String refspecialtys = null;
    java.util.List<com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo.Specialty> specialtyList = model.getSpecialtys();
    if (specialtyList != null) {
      refspecialtys = typeConverterSpecialtyInfoConverter.getDBValue(model.getSpecialtys());
    }
    if (refspecialtys != null) {
      statement.bindString(start + 7, refspecialtys);
    } else {
      statement.bindNull(start + 7);
    }
  }

  /**
   * An offset of 0 makes binding begin at index 1, the first placeholder.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, CollegeInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Column order here must match the bind indexes in bindToInsertStatement, start + 1 through
   * start + 7.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CollegeInfo`(`did`,`userId`,`describe`,`collegeNameId`,`collegeName`,`sortNum`,`specialtys`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * Same text as the insert query, so a compiled statement binds identically.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CollegeInfo`(`did`,`userId`,`describe`,`collegeNameId`,`collegeName`,`sortNum`,`specialtys`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes creation a no-op when the table already exists, so schema changes need a
   * migration instead.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CollegeInfo`(`did` TEXT,`userId` TEXT,`describe` TEXT,`collegeNameId` TEXT,`collegeName` TEXT,`sortNum` INTEGER,`specialtys` TEXT, PRIMARY KEY(`did`));";
  }

  /**
   * Looks columns up by name, so a cursor from a partial projection still works: a missing column
   * (index -1) or a SQL NULL resets the field to null, or to 0 for sortNum, rather than keeping an
   * old value.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CollegeInfo model) {
    final int indexdid = cursor.getColumnIndex("did");
    if (indexdid != -1 && !cursor.isNull(indexdid)) {
      model.did = cursor.getString(indexdid);
    } else {
      model.did = null;
    }

    final int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.userId = cursor.getString(indexuserId);
    } else {
      model.userId = null;
    }

    final int indexdescribe = cursor.getColumnIndex("describe");
    if (indexdescribe != -1 && !cursor.isNull(indexdescribe)) {
      model.setDescribe(cursor.getString(indexdescribe));
    } else {
      model.setDescribe(null);
    }

    final int indexcollegeNameId = cursor.getColumnIndex("collegeNameId");
    if (indexcollegeNameId != -1 && !cursor.isNull(indexcollegeNameId)) {
      model.setCollegeNameId(cursor.getString(indexcollegeNameId));
    } else {
      model.setCollegeNameId(null);
    }

    final int indexcollegeName = cursor.getColumnIndex("collegeName");
    if (indexcollegeName != -1 && !cursor.isNull(indexcollegeName)) {
      model.setCollegeName(cursor.getString(indexcollegeName));
    } else {
      model.setCollegeName(null);
    }

    final int indexsortNum = cursor.getColumnIndex("sortNum");
    if (indexsortNum != -1 && !cursor.isNull(indexsortNum)) {
      model.setSortNum(cursor.getInt(indexsortNum));
    } else {
      model.setSortNum(0);
    }

    // The stored TEXT goes back through the same converter used on write, giving a list again.
    final int indexspecialtys = cursor.getColumnIndex("specialtys");
    if (indexspecialtys != -1 && !cursor.isNull(indexspecialtys)) {
      model.setSpecialtys(typeConverterSpecialtyInfoConverter.getModelValue(cursor.getString(indexspecialtys)));
    } else {
      model.setSpecialtys(null);
    }
  }

  /**
   * Runs a COUNT over rows matching the primary-key clause; any count above 0 means the row
   * exists.
   */
  @Override
  public final boolean exists(CollegeInfo model, DatabaseWrapper wrapper) {
    return new Select(Method.count())
    .from(CollegeInfo.class)
    .where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CollegeInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only did forms the key, so two models with the same did address the same row even if other
    // fields differ.
    clause.and(CollegeInfo_Table.did.eq(model.did));
    return clause;
  }

  /**
   * Gives an empty model for loadFromCursor to fill.
   */
  @Override
  public final CollegeInfo newInstance() {
    return new CollegeInfo();
  }

  /**
   * Delegates to the table class, which throws IllegalArgumentException for names outside the
   * seven columns.
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return CollegeInfo_Table.getProperty(columnName);
  }
}
