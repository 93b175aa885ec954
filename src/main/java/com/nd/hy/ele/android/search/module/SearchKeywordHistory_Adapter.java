/*
 * Tells DBFlow how to store SearchKeywordHistory rows in ele_search_keyword: it supplies the
 * create and insert SQL, binds a model's userId, keyword and id to ContentValues or statement
 * parameters in that column order, and fills a model back from a cursor. A row's identity rests on
 * id alone, which getPrimaryConditionClause turns into the condition that exists counts against.
 * Column properties come from SearchKeywordHistory_Table, so the column order in the SQL strings,
 * the bind offsets and that class's property array must stay in step.
 */
package com.nd.hy.ele.android.search.module;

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
public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {
  /**
   * Passes the database definition to ModelAdapter; the Boolean.FALSE branch never executes.
   */
  public SearchKeywordHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<SearchKeywordHistory> getModelClass() {
    return SearchKeywordHistory.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_search_keyword`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchKeywordHistory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchKeywordHistory model) {
    // Each column is either put or put as null, so values always ends up with all three keys.
    if (model.getUserId() != null) {
      values.put(SearchKeywordHistory_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(SearchKeywordHistory_Table.userId.getCursorKey());
    }
    if (model.getKeyword() != null) {
      values.put(SearchKeywordHistory_Table.keyword.getCursorKey(), model.getKeyword());
    } else {
      values.putNull(SearchKeywordHistory_Table.keyword.getCursorKey());
    }
    if (model.id != null) {
      values.put(SearchKeywordHistory_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(SearchKeywordHistory_Table.id.getCursorKey());
    }
  }

  /**
   * Inserts and updates share one binding, so all three columns are written either way, nulls
   * included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      SearchKeywordHistory model, int start) {
    // Statement parameters are 1-based, so with start 0 userId, keyword and id go to slots 1, 2
    // and 3, matching the (?,?,?) order of the insert query; start 3 would shift them to 4, 5 and
    // 6.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getKeyword() != null) {
      statement.bindString(start + 2, model.getKeyword());
    } else {
      statement.bindNull(start + 2);
    }
    // When id is null, binding NULL into the INTEGER PRIMARY KEY column makes SQLite assign a new
    // rowid on insert.
    if (model.id != null) {
      statement.bindLong(start + 3, model.id);
    } else {
      statement.bindNull(start + 3);
    }
  }

  /**
   * Offset 0 lines the bindings up with the three placeholders of the compiled insert query.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchKeywordHistory model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so compiled and plain inserts bind identically.
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is declared INTEGER and is the only primary key column, so SQLite treats it as an alias
    // for the rowid; IF NOT EXISTS makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`userId` TEXT,`keyword` TEXT,`id` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
    // Columns are found by name, not position, so a cursor from a partial projection works; a
    // missing column (index -1) or SQL NULL sets the field to null instead of throwing.
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_keyword = cursor.getColumnIndex("keyword");
    if (index_keyword != -1 && !cursor.isNull(index_keyword)) {
      model.setKeyword(cursor.getString(index_keyword));
    } else {
      model.setKeyword(null);
    }
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = null;
    }
  }

  @Override
  public final boolean exists(SearchKeywordHistory model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT over the table restricted by the primary key clause, so a model exists
    // when at least one row shares its id.
    return new Select(Method.count()).from(SearchKeywordHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchKeywordHistory model) {
    // Only id goes into the clause, so two models with the same id but a different keyword or
    // userId match the same row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SearchKeywordHistory_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final SearchKeywordHistory newInstance() {
    return new SearchKeywordHistory();
  }

  /**
   * Delegates to the table class, which throws IllegalArgumentException for any name other than
   * userId, keyword and id.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return SearchKeywordHistory_Table.getProperty(name);
  }
}
