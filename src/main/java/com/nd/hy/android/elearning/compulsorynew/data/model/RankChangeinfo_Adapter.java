/*
 * Maps RankChangeinfo objects to and from rows of the RankChangeinfo SQLite table through DBFlow's
 * ModelAdapter contract. Writes go through bindToInsertValues or bindToInsertStatement, which bind
 * the nine data columns; bindToContentValues and bindToStatement first add the did key and then
 * delegate to them. Reads go through loadFromCursor, which fills an object from newInstance column
 * by column. Column keys and the primary-key condition come from RankChangeinfo_Table. The column
 * order in the query strings must stay in step with the bind indices.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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
 * This is generated code. Please do not modify.
 */
 public final class RankChangeinfo_Adapter extends ModelAdapter<RankChangeinfo> {
  /**
   * Creates an instance of adapter for {@link RankChangeinfo}
   * @param databaseHolder database holder
   * @param databaseDefinition database definition
   */
  public RankChangeinfo_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RankChangeinfo> getModelClass() {
    return RankChangeinfo.class;
  }

  @Override
  public final String getTableName() {
    return "`RankChangeinfo`";
  }

  @Override
  public final void updateAutoIncrement(RankChangeinfo model, Number id) {
    // Receives the row id that SQLite assigned on insert, so the object's did matches its
    // AUTOINCREMENT key afterwards; longValue narrows whatever Number type arrives to the long
    // field.
    model.did = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RankChangeinfo model) {
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RankChangeinfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RankChangeinfo model) {
    // Fills ContentValues for an insert that leaves did out so that SQLite assigns it. Null
    // strings are put as explicit nulls rather than skipped, so each of the nine columns is always
    // present in the values.
    values.put(RankChangeinfo_Table.rankNum.getCursorKey(), model.getRankNum());
    // rank_change_type is taken from the field rankChangeType directly rather than through a
    // getter, and its column name differs from the field name.
    values.put(RankChangeinfo_Table.rank_change_type.getCursorKey(), model.rankChangeType);
    values.put(RankChangeinfo_Table.rankType.getCursorKey(), model.getRankType());
    values.put(RankChangeinfo_Table.studyTime.getCursorKey(), model.getStudyTime());
    values.put(RankChangeinfo_Table.upOrDown.getCursorKey(), model.getUpOrDown());
    values.put(RankChangeinfo_Table.userId.getCursorKey(), model.getUserId());
    if (model.getUserLogoUrl() != null) {
      values.put(RankChangeinfo_Table.userLogoUrl.getCursorKey(), model.getUserLogoUrl());
    } else {
      values.putNull(RankChangeinfo_Table.userLogoUrl.getCursorKey());
    }
    if (model.getUserName() != null) {
      values.put(RankChangeinfo_Table.userName.getCursorKey(), model.getUserName());
    } else {
      values.putNull(RankChangeinfo_Table.userName.getCursorKey());
    }
    values.put(RankChangeinfo_Table.userTotal.getCursorKey(), model.getUserTotal());
  }

  @Override
  public final void bindToContentValues(ContentValues values, RankChangeinfo model) {
    // The did key is put first so the values describe the full row, key included, before the
    // shared insert columns are added.
    values.put(RankChangeinfo_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RankChangeinfo model,
      int start) {
    // Indices are offsets from start and follow the column order of getInsertStatementQuery. With
    // start 0, rankNum lands on placeholder 1 and userTotal on 9, so adding or reordering a column
    // means shifting every later index.
    statement.bindLong(start + 1, model.getRankNum());
    statement.bindLong(start + 2, model.rankChangeType);
    statement.bindLong(start + 3, model.getRankType());
    // studyTime is written as a double into a REAL column but read back with getFloat in
    // loadFromCursor, so only float precision survives a round trip.
    statement.bindDouble(start + 4, model.getStudyTime());
    statement.bindLong(start + 5, model.getUpOrDown());
    statement.bindLong(start + 6, model.getUserId());
    if (model.getUserLogoUrl() != null) {
      statement.bindString(start + 7, model.getUserLogoUrl());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getUserName() != null) {
      statement.bindString(start + 8, model.getUserName());
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, model.getUserTotal());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RankChangeinfo model) {
    // did takes placeholder 1 of getCompiledStatementQuery, and the remaining columns are bound
    // with start 1. rankNum therefore goes to 2 and userTotal to 10, which matches the ten
    // placeholders.
    statement.bindLong(1, model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The nine columns and placeholders here must line up with bindToInsertStatement's indices
    // start+1 through start+9.
    return "INSERT INTO `RankChangeinfo`(`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RankChangeinfo`(`did`,`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // did is the AUTOINCREMENT primary key, and IF NOT EXISTS leaves an existing table untouched
    // when this runs again.
    return "CREATE TABLE IF NOT EXISTS `RankChangeinfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`rankNum` INTEGER,`rank_change_type` INTEGER,`rankType` INTEGER,`studyTime` REAL,`upOrDown` INTEGER,`userId` INTEGER,`userLogoUrl` TEXT,`userName` TEXT,`userTotal` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RankChangeinfo model) {
    // Each column is looked up by name, so its position in the cursor does not matter. A column
    // that is missing (index -1) or SQL NULL leaves the field at 0 or null, which means a stored 0
    // and a NULL read back the same.
    int index_did = cursor.getColumnIndex("did");
    if(index_did != -1 && !cursor.isNull(index_did)) {
      model.did = cursor.getLong(index_did);
    } else {
      model.did = 0;
    }

    int index_rankNum = cursor.getColumnIndex("rankNum");
    if(index_rankNum != -1 && !cursor.isNull(index_rankNum)) {
      model.setRankNum(cursor.getInt(index_rankNum));
    } else {
      model.setRankNum(0);
    }

    // The cursor key is the column name rank_change_type, not the field name rankChangeType.
    int index_rankChangeType = cursor.getColumnIndex("rank_change_type");
    if(index_rankChangeType != -1 && !cursor.isNull(index_rankChangeType)) {
      model.rankChangeType = cursor.getInt(index_rankChangeType);
    } else {
      model.rankChangeType = 0;
    }

    int index_rankType = cursor.getColumnIndex("rankType");
    if(index_rankType != -1 && !cursor.isNull(index_rankType)) {
      model.setRankType(cursor.getInt(index_rankType));
    } else {
      model.setRankType(0);
    }

    int index_studyTime = cursor.getColumnIndex("studyTime");
    if(index_studyTime != -1 && !cursor.isNull(index_studyTime)) {
      model.setStudyTime(cursor.getFloat(index_studyTime));
    } else {
      model.setStudyTime(0f);
    }

    int index_upOrDown = cursor.getColumnIndex("upOrDown");
    if(index_upOrDown != -1 && !cursor.isNull(index_upOrDown)) {
      model.setUpOrDown(cursor.getInt(index_upOrDown));
    } else {
      model.setUpOrDown(0);
    }

    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);
    }

    int index_userLogoUrl = cursor.getColumnIndex("userLogoUrl");
    if(index_userLogoUrl != -1 && !cursor.isNull(index_userLogoUrl)) {
      model.setUserLogoUrl(cursor.getString(index_userLogoUrl));
    } else {
      model.setUserLogoUrl(null);
    }

    int index_userName = cursor.getColumnIndex("userName");
    if(index_userName != -1 && !cursor.isNull(index_userName)) {
      model.setUserName(cursor.getString(index_userName));
    } else {
      model.setUserName(null);
    }

    int index_userTotal = cursor.getColumnIndex("userTotal");
    if(index_userTotal != -1 && !cursor.isNull(index_userTotal)) {
      model.setUserTotal(cursor.getInt(index_userTotal));
    } else {
      model.setUserTotal(0);
    }
  }

  @Override
  public final boolean exists(RankChangeinfo model, DatabaseWrapper wrapper) {
    // A did of 0 or less, as on an object not yet inserted, short-circuits to false without
    // running the COUNT query. Otherwise the row exists when at least one row matches its did.
    return model.did > 0 && new Select(Method.count()).from(RankChangeinfo.class)
    .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RankChangeinfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition matches on did alone; no other column takes part in identifying the row.
    clause.and(RankChangeinfo_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final RankChangeinfo newInstance() {
    return new RankChangeinfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to RankChangeinfo_Table.getProperty, which throws IllegalArgumentException for a
    // name that matches no column.
    return RankChangeinfo_Table.getProperty(columnName);
  }
}
