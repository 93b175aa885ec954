/*
 * Generated DBFlow adapter that moves SearchTag models to and from the search_tag table. Each
 * write path binds the same six columns in one fixed order, with tagId going to the _id column and
 * the children list turned into JSON text by one shared SearchTagListConverter; loadFromCursor
 * reverses this. Row identity rests on custom_id alone, which is both the table's primary key and
 * the only term in the condition that exists uses.
 */
package com.nd.hy.android.search.tag.model;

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
public final class SearchTag_Adapter extends ModelAdapter<SearchTag> {
  /**
   * Shared by the insert, statement and cursor paths; the converter keeps no state of its own.
   */
  private final SearchTag.SearchTagListConverter typeConverterSearchTagListConverter = new SearchTag.SearchTagListConverter();

  /**
   * Creates an instance of {@link ModelAdapter}
   *
   * @param databaseHolder This class helps AndroidDB generate the Java classes.
   * @param databaseDefinition A {@link DatabaseDefinition} holds the {@link ModelAdapter} classes
   * for each generate database. Handles migrations, inits and holds all the
   * {@link ModelAdapter} and table tracking.
   */
  public SearchTag_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<SearchTag> getModelClass() {
    return SearchTag.class;
  }

  @Override
  public final String getTableName() {
    return "`search_tag`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchTag_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchTag model) {
    // A null String field is written as SQL NULL rather than skipped, so each column key is
    // present in the ContentValues.
    if (model.getTagId() != null) {
      values.put(SearchTag_Table._id.getCursorKey(), model.getTagId());
    } else {
      values.putNull(SearchTag_Table._id.getCursorKey());
    }
    if (model.getCustomId() != null) {
      values.put(SearchTag_Table.custom_id.getCursorKey(), model.getCustomId());
    } else {
      values.putNull(SearchTag_Table.custom_id.getCursorKey());
    }
    if (model.getParentId() != null) {
      values.put(SearchTag_Table.parent_id.getCursorKey(), model.getParentId());
    } else {
      values.putNull(SearchTag_Table.parent_id.getCursorKey());
    }
    // sortNumber is a primitive int, so it is never NULL, and an unset value is written as 0.
    values.put(SearchTag_Table.sort_number.getCursorKey(), model.getSortNumber());
    if (model.getTitle() != null) {
      values.put(SearchTag_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(SearchTag_Table.title.getCursorKey());
    }
    // This stays null when the list is null or serializing it fails, and either way the column
    // gets NULL. An empty list still yields JSON text, not NULL.
    String refchildren = null;
    if (model.getChildren() != null) {
      refchildren = typeConverterSearchTagListConverter.getDBValue(model.getChildren());
    }
    if (refchildren != null) {
      values.put(SearchTag_Table.children.getCursorKey(), refchildren);
    } else {
      values.putNull(SearchTag_Table.children.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchTag model) {
    // Insert and update share the same full set of columns, including the primary key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, SearchTag model,
      int start) {
    // Positions start+1 through start+6 must follow the column order of the insert query.
    // bindToStatement passes 0 as start, so _id binds at 1 and children at 6.
    if (model.getTagId() != null) {
      sqLiteStatement.bindString(start + 1, model.getTagId());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getCustomId() != null) {
      sqLiteStatement.bindString(start + 2, model.getCustomId());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
    if (model.getParentId() != null) {
      sqLiteStatement.bindString(start + 3, model.getParentId());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    sqLiteStatement.bindLong(start + 4, model.getSortNumber());
    if (model.getTitle() != null) {
      sqLiteStatement.bindString(start + 5, model.getTitle());
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    String refchildren = null;
    if (model.getChildren() != null) {
      refchildren = typeConverterSearchTagListConverter.getDBValue(model.getChildren());
    }
    if (refchildren != null) {
      sqLiteStatement.bindString(start + 6, refchildren);
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, SearchTag model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `search_tag`(`_id`,`custom_id`,`parent_id`,`sort_number`,`title`,`children`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `search_tag`(`_id`,`custom_id`,`parent_id`,`sort_number`,`title`,`children`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // custom_id is the primary key, so two rows with the same customId cannot coexist. _id has no
    // key or uniqueness constraint.
    return "CREATE TABLE IF NOT EXISTS `search_tag`(`_id` TEXT,`custom_id` TEXT,`parent_id` TEXT,`sort_number` INTEGER,`title` TEXT,`children` TEXT, PRIMARY KEY(`custom_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchTag model) {
    // getColumnIndex gives -1 when the cursor lacks the column, as with a partial projection. A
    // missing or NULL column resets the field to null, so a reused model keeps no value from an
    // earlier row.
    int index__id = cursor.getColumnIndex("_id");
    if (index__id != -1 && !cursor.isNull(index__id)) {
      model.setTagId(cursor.getString(index__id));
    } else {
      model.setTagId(null);
    }
    int indexcustom_id = cursor.getColumnIndex("custom_id");
    if (indexcustom_id != -1 && !cursor.isNull(indexcustom_id)) {
      model.setCustomId(cursor.getString(indexcustom_id));
    } else {
      model.setCustomId(null);
    }
    int indexparent_id = cursor.getColumnIndex("parent_id");
    if (indexparent_id != -1 && !cursor.isNull(indexparent_id)) {
      model.setParentId(cursor.getString(indexparent_id));
    } else {
      model.setParentId(null);
    }
    int indexsort_number = cursor.getColumnIndex("sort_number");
    if (indexsort_number != -1 && !cursor.isNull(indexsort_number)) {
      model.setSortNumber(cursor.getInt(indexsort_number));
    } else {
      // A NULL or missing sort_number becomes 0, which matches what an unset int is written as.
      model.setSortNumber(0);
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexchildren = cursor.getColumnIndex("children");
    if (indexchildren != -1 && !cursor.isNull(indexchildren)) {
      // Text that cannot be parsed as a JSON array of tags yields null children rather than an
      // exception.
      model.setChildren(typeConverterSearchTagListConverter.getModelValue(cursor.getString(indexchildren)));
    } else {
      model.setChildren(null);
    }
  }

  @Override
  public final boolean exists(SearchTag model, DatabaseWrapper databaseWrapper) {
    // Counts the rows that match the custom_id condition, and any count above zero means the row
    // exists.
    return new Select(Method.count())
    .from(SearchTag.class)
    .where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchTag model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only custom_id identifies a row and tagId is ignored, so two models with the same tagId but
    // different customId are separate rows.
    clause.and(SearchTag_Table.custom_id.eq(model.getCustomId()));
    return clause;
  }

  @Override
  public final SearchTag newInstance() {
    return new SearchTag();
  }

  @Override
  public final BaseProperty getProperty(String fieldName) {
    return SearchTag_Table.getProperty(fieldName);
  }
}
