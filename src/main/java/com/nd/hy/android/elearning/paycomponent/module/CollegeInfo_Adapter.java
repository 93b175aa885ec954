/*
 * Maps CollegeInfo objects to and from the `CollegeInfo` SQLite table, whose only column, did, is
 * also its primary key. Writes go through bindToInsertValues for ContentValues and
 * bindToInsertStatement for compiled statements, and both bind did or SQL NULL. Reads go through
 * loadFromCursor. exists and getPrimaryConditionClause match rows on did, and column metadata
 * comes from CollegeInfo_Table.
 */
package com.nd.hy.android.elearning.paycomponent.module;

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
public final class CollegeInfo_Adapter extends ModelAdapter<CollegeInfo> {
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
    return "`CollegeInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CollegeInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CollegeInfo model) {
    // A null did is stored as SQL NULL rather than skipped, so the did key is present in the
    // values either way.
    if (model.getDid() != null) {
      values.put(CollegeInfo_Table.did.getCursorKey(), model.getDid());
    } else {
      values.putNull(CollegeInfo_Table.did.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, CollegeInfo model) {
    // Update values are the same as insert values because the table has only the one column.
    this.bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CollegeInfo model,
      int start) {
    // Statement parameters are 1-based and shifted by start, so with start 0 did binds to
    // parameter 1, the single ? in the insert query.
    if (model.getDid() != null) {
      sqLiteStatement.bindString(1 + start, model.getDid());
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, CollegeInfo model) {
    // Start 0 lines the binding up with the one placeholder of getInsertStatementQuery.
    this.bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CollegeInfo`(`did`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CollegeInfo`(`did`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // did is TEXT and the primary key, and IF NOT EXISTS keeps a repeated create from failing.
    return "CREATE TABLE IF NOT EXISTS `CollegeInfo`(`did` TEXT, PRIMARY KEY(`did`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CollegeInfo model) {
    // getColumnIndex gives -1 when the cursor lacks the column, and that case, like a SQL NULL,
    // sets did to null instead of reading.
    int index_did = cursor.getColumnIndex("did");
    if (index_did != -1 && !cursor.isNull(index_did)) {
      model.setDid(cursor.getString(index_did));
    } else {
      model.setDid(null);
    }
  }

  @Override
  public final boolean exists(CollegeInfo model, DatabaseWrapper wrapper) {
    // Counts rows whose did equals the model's did, and any count above zero means the row exists.
    return new Select(Method.count()).from(CollegeInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CollegeInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key condition is built from did alone.
    clause.and(CollegeInfo_Table.did.eq(model.getDid()));
    return clause;
  }

  @Override
  public final CollegeInfo newInstance() {
    return new CollegeInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names make CollegeInfo_Table.getProperty throw IllegalArgumentException.
    return CollegeInfo_Table.getProperty(name);
  }
}
