/*
 * Maps PagerResultUserStudyUnitVo objects to and from rows of the pager_result_user_study_unit_vo
 * table through DBFlow's ModelAdapter contract. Writes go either through bindToInsertValues into
 * ContentValues or through bindToInsertStatement into positional SQL arguments. Both paths turn
 * the item list into one string with the shared ListConverter, and loadFromCursor turns it back.
 * Rows are keyed by did alone, so exists and getPrimaryConditionClause match only on that column.
 * The column order in the insert query, the bind positions and the table's property array must
 * stay in the same order.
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

public final class PagerResultUserStudyUnitVo_Adapter extends ModelAdapter<PagerResultUserStudyUnitVo> {
  /**
   * One converter instance serves every write and read, turning List<UserStudyUnitVo> into the
   * TEXT stored in the items column and back again.
   */
  private final UserStudyUnitVo.ListConverter typeConverterListConverter = new UserStudyUnitVo.ListConverter();

  public PagerResultUserStudyUnitVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<PagerResultUserStudyUnitVo> getModelClass() {
    return PagerResultUserStudyUnitVo.class;
  }

  @Override
  public final String getTableName() {
    // The backticks match the quoted table name used in the insert and creation queries below.
    return "`pager_result_user_study_unit_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PagerResultUserStudyUnitVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PagerResultUserStudyUnitVo model) {
    // A null item list, or a converter result of null, is stored as SQL NULL rather than as a
    // converted string.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(PagerResultUserStudyUnitVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.items.getCursorKey());
    }
    // The model's total count goes into the column named count and is written without a null
    // check; loadFromCursor reads a NULL or missing count back as 0.
    values.put(PagerResultUserStudyUnitVo_Table.count.getCursorKey(), model.getTotalCount());
    if (model.getDid() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.did.getCursorKey(), model.getDid());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.did.getCursorKey());
    }
    if (model.getStatus() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.status.getCursorKey(), model.getStatus());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.status.getCursorKey());
    }
    if (model.getUnitType() != null) {
      values.put(PagerResultUserStudyUnitVo_Table.unitType.getCursorKey(), model.getUnitType());
    } else {
      values.putNull(PagerResultUserStudyUnitVo_Table.unitType.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PagerResultUserStudyUnitVo model) {
    // Content-value binding reuses the insert binding, so it also writes all five columns,
    // including the key did.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PagerResultUserStudyUnitVo model,
      int start) {
    // Positions start+1 to start+5 follow the column order (items, count, did, status, unitType)
    // of getInsertStatementQuery; with start 0, items binds to the first ? and unitType to the
    // fifth.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterListConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(start + 1, refitems);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getTotalCount());
    if (model.getDid() != null) {
      statement.bindString(start + 3, model.getDid());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getStatus() != null) {
      statement.bindString(start + 4, model.getStatus());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getUnitType() != null) {
      statement.bindString(start + 5, model.getUnitType());
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PagerResultUserStudyUnitVo model) {
    // An offset of 0 binds the five values to placeholders 1 through 5 of the insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `pager_result_user_study_unit_vo`(`items`,`count`,`did`,`status`,`unitType`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The text is identical to the insert query, so the compiled statement uses the same bind
    // positions.
    return "INSERT INTO `pager_result_user_study_unit_vo`(`items`,`count`,`did`,`status`,`unitType`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // did is the primary key, and items is kept as TEXT because it holds the converter's string
    // form of the list.
    return "CREATE TABLE IF NOT EXISTS `pager_result_user_study_unit_vo`(`items` TEXT,`count` INTEGER,`did` TEXT,`status` TEXT,`unitType` TEXT, PRIMARY KEY(`did`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PagerResultUserStudyUnitVo model) {
    // Each column is looked up by name; a column missing from the cursor (index -1) or holding
    // NULL resets the field, so a reused model keeps no value from an earlier row.
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      model.setItems(typeConverterListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }

    int indexcount = cursor.getColumnIndex("count");
    if (indexcount != -1 && !cursor.isNull(indexcount)) {
      model.setTotalCount(cursor.getInt(indexcount));
    } else {
      // NULL or an absent count becomes 0 rather than null.
      model.setTotalCount(0);
    }

    int indexdid = cursor.getColumnIndex("did");
    if (indexdid != -1 && !cursor.isNull(indexdid)) {
      model.setDid(cursor.getString(indexdid));
    } else {
      model.setDid(null);
    }

    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getString(indexstatus));
    } else {
      model.setStatus(null);
    }

    int indexunitType = cursor.getColumnIndex("unitType");
    if (indexunitType != -1 && !cursor.isNull(indexunitType)) {
      model.setUnitType(cursor.getString(indexunitType));
    } else {
      model.setUnitType(null);
    }
  }

  @Override
  public final boolean exists(PagerResultUserStudyUnitVo model, DatabaseWrapper wrapper) {
    // Counts the rows whose did equals the model's did; any count above zero means the row is
    // already stored.
    return new Select(Method.count()).from(PagerResultUserStudyUnitVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PagerResultUserStudyUnitVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only did takes part in the key clause, so two models with the same did match the same row
    // whatever their other fields hold.
    clause.and(PagerResultUserStudyUnitVo_Table.did.eq(model.getDid()));
    return clause;
  }

  @Override
  public final PagerResultUserStudyUnitVo newInstance() {
    return new PagerResultUserStudyUnitVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PagerResultUserStudyUnitVo_Table.getProperty(name);
  }
}
