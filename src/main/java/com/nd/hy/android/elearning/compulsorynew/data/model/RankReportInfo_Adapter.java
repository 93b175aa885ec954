/*
 * Maps RankReportInfo objects to and from rows of the RankReportInfo table, storing the list of
 * RankReportItem entries as a single TEXT column. Writes bind userId, ReportType, the converted
 * list and type, and bindToContentValues and bindToStatement add the did key first. loadFromCursor
 * reads each column back by name into an object from newInstance. The adapter's single
 * RankReportInfoConverter turns the list into a string on write and back into a list on read.
 * RankReportInfo_Table supplies the column keys and the key condition.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.RankReportInfoConverter;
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
 * This is generated code. Please do not modify.
 */
 public final class RankReportInfo_Adapter extends ModelAdapter<RankReportInfo> {
  /**
   * Typeconverter for the {@code List<RankReportInfo.RankReportItem>} object.
   */
  private final RankReportInfoConverter typeConverterRankReportInfoConverter = new RankReportInfoConverter();

  /**
   * Creates an instance of adapter for {@link RankReportInfo}
   * @param databaseHolder database holder
   * @param databaseDefinition database definition
   */
  public RankReportInfo_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RankReportInfo> getModelClass() {
    return RankReportInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`RankReportInfo`";
  }

  @Override
  public final void updateAutoIncrement(RankReportInfo model, Number id) {
    // Stores the id that SQLite assigned on insert into did, narrowed to long.
    model.did = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RankReportInfo model) {
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RankReportInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RankReportInfo model) {
    values.put(RankReportInfo_Table.userId.getCursorKey(), model.getUserId());
    // The column is named ReportType, while the value comes from the field reportType.
    values.put(RankReportInfo_Table.ReportType.getCursorKey(), model.reportType);
    // The list is converted only when present. A null list and a converter result of null both end
    // up as SQL NULL.
    String refListRankReport = null;
    if (model.getListRankReport() != null) {
      refListRankReport = typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
    }
    if (refListRankReport != null) {
      values.put(RankReportInfo_Table.listRankReport.getCursorKey(), refListRankReport);
    } else {
      values.putNull(RankReportInfo_Table.listRankReport.getCursorKey());
    }
    values.put(RankReportInfo_Table.type.getCursorKey(), model.getType());
  }

  @Override
  public final void bindToContentValues(ContentValues values, RankReportInfo model) {
    values.put(RankReportInfo_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RankReportInfo model,
      int start) {
    // Offsets follow getInsertStatementQuery: start+1 is userId, +2 ReportType, +3 listRankReport
    // and +4 type. bindToStatement passes start 1, so these shift to 2 through 5 after did.
    statement.bindLong(start + 1, model.getUserId());
    statement.bindLong(start + 2, model.reportType);
    String refListRankReport = null;
    if (model.getListRankReport() != null) {
      refListRankReport = typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
    }
    if (refListRankReport != null) {
      statement.bindString(start + 3, refListRankReport);
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RankReportInfo model) {
    // did fills placeholder 1 of the five in getCompiledStatementQuery.
    statement.bindLong(1, model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RankReportInfo`(`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RankReportInfo`(`did`,`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // listRankReport is TEXT because the converter's string form is stored rather than the list
    // itself.
    return "CREATE TABLE IF NOT EXISTS `RankReportInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`ReportType` INTEGER,`listRankReport` TEXT,`type` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RankReportInfo model) {
    int index_did = cursor.getColumnIndex("did");
    if(index_did != -1 && !cursor.isNull(index_did)) {
      model.did = cursor.getLong(index_did);
    } else {
      model.did = 0;
    }

    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);
    }

    // A missing or NULL column leaves reportType at 0, so it reads back the same as a stored 0.
    int index_reportType = cursor.getColumnIndex("ReportType");
    if(index_reportType != -1 && !cursor.isNull(index_reportType)) {
      model.reportType = cursor.getInt(index_reportType);
    } else {
      model.reportType = 0;
    }

    int index_listRankReport = cursor.getColumnIndex("listRankReport");
    // A non-null string is turned back into a list by the same converter instance used for
    // writing. A NULL or missing column sets the list to null, not to an empty list.
    if(index_listRankReport != -1 && !cursor.isNull(index_listRankReport)) {
      model.setListRankReport(typeConverterRankReportInfoConverter.getModelValue(cursor.getString(index_listRankReport)));
    } else {
      model.setListRankReport(null);
    }

    int index_type = cursor.getColumnIndex("type");
    if(index_type != -1 && !cursor.isNull(index_type)) {
      model.setType(cursor.getInt(index_type));
    } else {
      model.setType(0);
    }
  }

  @Override
  public final boolean exists(RankReportInfo model, DatabaseWrapper wrapper) {
    // Returns false at once for a did of 0 or below, skipping the COUNT query for objects never
    // inserted.
    return model.did > 0 && new Select(Method.count()).from(RankReportInfo.class)
    .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RankReportInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on did alone.
    clause.and(RankReportInfo_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final RankReportInfo newInstance() {
    return new RankReportInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return RankReportInfo_Table.getProperty(columnName);
  }
}
