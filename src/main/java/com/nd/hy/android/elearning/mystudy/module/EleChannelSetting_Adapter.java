/*
 * Maps EleChannelSetting objects to and from the ele_channel_setting table for DBFlow. Writes take
 * two paths that must agree: ContentValues for inserts and updates, and a compiled statement whose
 * two placeholders are bound to is_open and then type. Reads copy cursor columns back into a
 * model. The row identity used by exists and by updates is the type column alone.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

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
 * The Model Adapter for {@link EleChannelSetting}
 */
public final class EleChannelSetting_Adapter extends ModelAdapter<EleChannelSetting> {
  /**
   * Creates an Adapter with the specified {@link DatabaseDefinition}
   *
   * @param databaseDefinition
   */
  public EleChannelSetting_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @NonNull
  @Override
  public final Class<EleChannelSetting> getModelClass() {
    return EleChannelSetting.class;
  }

  @NonNull
  @Override
  public final String getTableName() {
    return "`ele_channel_setting`";
  }

  @NonNull
  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleChannelSetting_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleChannelSetting model) {
    // Null fields are written as explicit NULL rather than skipped, so an update clears the column
    // instead of leaving its old value.
    if (model.getIs_open() != null) {
      values.put(EleChannelSetting_Table.is_open.getCursorKey(), model.getIs_open());
    } else {
      values.putNull(EleChannelSetting_Table.is_open.getCursorKey());
    }
    if (model.getType() != null) {
      values.put(EleChannelSetting_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(EleChannelSetting_Table.type.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleChannelSetting model) {
    // Updates reuse the insert mapping, which also writes the type key column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EleChannelSetting model, int start) {
    // Placeholders are 1-based and offset by start. With start 0, is_open binds to index 1 and
    // type to index 2, matching the column order in the INSERT text.
    if (model.getIs_open() != null) {
      sqLiteStatement.bindLong(start + 1, model.getIs_open());
    } else {
      sqLiteStatement.bindNull(start + 1);
    }
    if (model.getType() != null) {
      sqLiteStatement.bindString(start + 2, model.getType());
    } else {
      sqLiteStatement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, EleChannelSetting model) {
    // A start of 0 means this model's values fill the statement from its first placeholder.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @NonNull
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_channel_setting`(`is_open`,`type`) VALUES (?,?)";
  }

  @NonNull
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_channel_setting`(`is_open`,`type`) VALUES (?,?)";
  }

  @NonNull
  @Override
  public final String getCreationQuery() {
    // type TEXT is the primary key, so a plain INSERT of a second row with the same type violates
    // the constraint. is_open is a nullable INTEGER.
    return "CREATE TABLE IF NOT EXISTS `ele_channel_setting`(`is_open` INTEGER,`type` TEXT, PRIMARY KEY(`type`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleChannelSetting model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example with a narrower
    // projection. That case and SQL NULL both leave the field null instead of throwing.
    final int indexis_open = cursor.getColumnIndex("is_open");
    if (indexis_open != -1 && !cursor.isNull(indexis_open)) {
      model.setIs_open(cursor.getInt(indexis_open));
    } else {
      model.setIs_open(null);
    }
    final int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }
  }

  @Override
  public final boolean exists(EleChannelSetting model, DatabaseWrapper wrapper) {
    // Counts the rows whose type equals the model's. Any count above zero means the row exists,
    // which decides between update and insert on save.
    return new Select(Method.count()).from(EleChannelSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @NonNull
  @Override
  public final ConditionGroup getPrimaryConditionClause(EleChannelSetting model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only type identifies a row and is_open plays no part, so two objects with equal type address
    // the same row.
    clause.and(EleChannelSetting_Table.type.eq(model.getType()));
    return clause;
  }

  @NonNull
  @Override
  public final EleChannelSetting newInstance() {
    return new EleChannelSetting();
  }

  @Override
  public final BaseProperty getProperty(final String name) {
    // An unknown name reaches the table helper's default case, which throws
    // IllegalArgumentException.
    return EleChannelSetting_Table.getProperty(name);
  }
}
