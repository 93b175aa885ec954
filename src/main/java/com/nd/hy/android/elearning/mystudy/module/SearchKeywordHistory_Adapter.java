/*
 * Maps SearchKeywordHistory objects to and from rows of the ele_search_keyword table through
 * DBFlow's ModelAdapter contract. The two write paths, ContentValues and positional statement
 * binding, store userId, keyword and id. loadFromCursor reads them back. userId and keyword go
 * through getters and setters, while id is read and written as a field on the model. Rows are
 * keyed by id, which exists and getPrimaryConditionClause both use.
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

public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {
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
    // A null value is written as SQL NULL so the ContentValues always carry all three columns.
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
    // id is read directly from the model's field rather than through an accessor.
    if (model.id != null) {
      values.put(SearchKeywordHistory_Table.id.getCursorKey(), model.id);
    } else {
      values.putNull(SearchKeywordHistory_Table.id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchKeywordHistory model,
      int start) {
    // Positions start+1 to start+3 follow the column order (userId, keyword, id) of the insert
    // query; with start 0 they fill placeholders 1, 2 and 3.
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
    if (model.id != null) {
      // The null check above keeps the unboxing of the Long id from failing when the model has no
      // id yet.
      statement.bindLong(start + 3, model.id);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchKeywordHistory model) {
    // An offset of 0 fills the three placeholders from the first.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because id is declared INTEGER and is the primary key, SQLite treats it as the rowid, so a
    // row inserted with a NULL id receives a newly assigned id.
    return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`userId` TEXT,`keyword` TEXT,`id` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
    // A missing column (index -1) or a NULL value resets the field, so nothing from an earlier row
    // survives in a reused model.
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getString(indexuserId));
    } else {
      model.setUserId(null);
    }

    int indexkeyword = cursor.getColumnIndex("keyword");
    if (indexkeyword != -1 && !cursor.isNull(indexkeyword)) {
      model.setKeyword(cursor.getString(indexkeyword));
    } else {
      model.setKeyword(null);
    }

    int indexid = cursor.getColumnIndex("id");
    if (indexid != -1 && !cursor.isNull(indexid)) {
      // The value is read as a long and boxed into the model's Long field; NULL stays null rather
      // than 0.
      model.id = cursor.getLong(indexid);
    } else {
      model.id = null;
    }
  }

  @Override
  public final boolean exists(SearchKeywordHistory model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any count above zero means the row exists.
    return new Select(Method.count()).from(SearchKeywordHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchKeywordHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id forms the key clause, so rows with the same keyword but different ids are treated as
    // distinct.
    clause.and(SearchKeywordHistory_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final SearchKeywordHistory newInstance() {
    return new SearchKeywordHistory();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return SearchKeywordHistory_Table.getProperty(name);
  }
}
