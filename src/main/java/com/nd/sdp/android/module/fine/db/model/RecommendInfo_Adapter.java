/*
 * Maps RecommendInfo objects to and from rows of the RecommendInfo table for DBFlow. projectId is
 * stored as plain text and is the primary key. recommendConfig and recommendContentList are turned
 * into text by two type converters on write and parsed back by the same converters on read. Writes
 * go either through ContentValues or through a prepared statement whose three placeholders follow
 * the column order of the insert query. Reads fill a model from a cursor, and existence checks
 * count rows by projectId.
 */
package com.nd.sdp.android.module.fine.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.android.module.fine.db.converter.RecommendConfigConverter;
import com.nd.sdp.android.module.fine.db.converter.RecommendContentConverter;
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

public final class RecommendInfo_Adapter extends ModelAdapter<RecommendInfo> {
  /**
   * One converter of each kind is held per adapter and reused for every row it writes or reads.
   */
  private final RecommendContentConverter typeConverterRecommendContentConverter = new RecommendContentConverter();

  private final RecommendConfigConverter typeConverterRecommendConfigConverter = new RecommendConfigConverter();

  public RecommendInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) System.out.println(Hack.class);}

  @Override
  public final Class<RecommendInfo> getModelClass() {
    return RecommendInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`RecommendInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecommendInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecommendInfo model) {
    // A null field is written as an explicit null entry rather than left out, so every column key
    // is always present in the values.
    java.lang.String refprojectId = null;
    if (model.getProjectId() != null) {
      refprojectId = model.getProjectId();
      values.put(RecommendInfo_Table.projectId.getCursorKey(), refprojectId);
    } else {
      values.putNull(RecommendInfo_Table.projectId.getCursorKey());
    }

    java.lang.String refrecommendConfig = null;
    if (model.getRecommendConfig() != null) {
      // The converter runs only when the field is set, so getDBValue is never called with a null
      // object here.
      refrecommendConfig = typeConverterRecommendConfigConverter.getDBValue(model.getRecommendConfig());
      values.put(RecommendInfo_Table.recommendConfig.getCursorKey(), refrecommendConfig);
    } else {
      values.putNull(RecommendInfo_Table.recommendConfig.getCursorKey());
    }

    java.lang.String refrecommendContentList = null;
    if (model.getRecommendContentList() != null) {
      refrecommendContentList = typeConverterRecommendContentConverter.getDBValue(model.getRecommendContentList());
      values.put(RecommendInfo_Table.recommendContentList.getCursorKey(), refrecommendContentList);
    } else {
      values.putNull(RecommendInfo_Table.recommendContentList.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, RecommendInfo model) {
    // Generic content values and insert values are identical: all three columns, the key included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecommendInfo model,
      int start) {
    // Bind positions are start plus 1, 2 and 3, matching projectId, recommendConfig and
    // recommendContentList in the query. With start 0 they are positions 1 to 3, following
    // SQLite's 1-based parameter indexes.
    java.lang.String refprojectId = null;
    if (model.getProjectId() != null) {
      refprojectId = model.getProjectId();
      statement.bindString(1 + start, refprojectId);
    } else {
      statement.bindNull(1 + start);
    }

    java.lang.String refrecommendConfig = null;
    if (model.getRecommendConfig() != null) {
      refrecommendConfig = typeConverterRecommendConfigConverter.getDBValue(model.getRecommendConfig());
    }
    // Unlike the ContentValues path, null is checked after conversion. A converter that returns
    // null for a set field therefore also binds NULL here.
    if (refrecommendConfig != null) {
      statement.bindString(2 + start, refrecommendConfig);
    } else {
      statement.bindNull(2 + start);
    }

    java.lang.String refrecommendContentList = null;
    if (model.getRecommendContentList() != null) {
      refrecommendContentList = typeConverterRecommendContentConverter.getDBValue(model.getRecommendContentList());
    }
    if (refrecommendContentList != null) {
      statement.bindString(3 + start, refrecommendContentList);
    } else {
      statement.bindNull(3 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecommendInfo model) {
    // Offset 0 is used because the statement holds only these three placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The query has no conflict clause, so SQLite's default abort applies when a row with the same
    // projectId already exists.
    return "INSERT INTO `RecommendInfo`(`projectId`,`recommendConfig`,`recommendContentList`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecommendInfo`(`projectId`,`recommendConfig`,`recommendContentList`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The structured fields are stored as the TEXT produced by the converters. IF NOT EXISTS makes
    // running this again on an existing table a no-op.
    return "CREATE TABLE IF NOT EXISTS `RecommendInfo`(`projectId` TEXT,`recommendConfig` TEXT,`recommendContentList` TEXT, PRIMARY KEY(`projectId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecommendInfo model) {
    // getColumnIndex returns -1 when the cursor lacks a column, for example when a query selected
    // only projectId. Both that case and SQL NULL set the field to null, so a reused model never
    // keeps values from a previous row.
    int index_projectId = cursor.getColumnIndex("projectId");
    if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
      model.setProjectId(cursor.getString(index_projectId));
    } else {
      model.setProjectId(null);
    }

    int index_recommendConfig = cursor.getColumnIndex("recommendConfig");
    if (index_recommendConfig != -1 && !cursor.isNull(index_recommendConfig)) {
      model.setRecommendConfig(typeConverterRecommendConfigConverter.getModelValue(cursor.getString(index_recommendConfig)));
    } else {
      model.setRecommendConfig(null);
    }

    int index_recommendContentList = cursor.getColumnIndex("recommendContentList");
    if (index_recommendContentList != -1 && !cursor.isNull(index_recommendContentList)) {
      model.setRecommendContentList(typeConverterRecommendContentConverter.getModelValue(cursor.getString(index_recommendContentList)));
    } else {
      model.setRecommendContentList(null);
    }
  }

  @Override
  public final boolean exists(RecommendInfo model, DatabaseWrapper wrapper) {
    // Counts the rows whose key matches the model; any count above zero means the row exists.
    return new Select(Method.count()).from(RecommendInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendInfo model) {
    // The clause contains only the projectId condition, because that is the single primary key
    // column; exists relies on it to find the row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RecommendInfo_Table.projectId.eq(model.getProjectId()));
    return clause;
  }

  @Override
  public final RecommendInfo newInstance() {
    return new RecommendInfo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, so bare or backtick-quoted names are accepted and unknown
    // names throw.
    return RecommendInfo_Table.getProperty(name);
  }
}
