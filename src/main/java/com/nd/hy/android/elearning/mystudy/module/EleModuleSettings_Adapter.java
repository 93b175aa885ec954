/*
 * Maps EleModuleSettings to the ele_module_setting table for DBFlow. The table has two TEXT
 * columns: module_settings holds the whole settings list as a string made by
 * EleMyStudySetting.ListConverter, and user_id is the primary key. Writes bind both columns in the
 * order of the insert query, either into ContentValues or into positional statement slots. Reads
 * rebuild the list from the cursor with the same converter. exists and the primary-key clause both
 * match rows by user_id alone.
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

public final class EleModuleSettings_Adapter extends ModelAdapter<EleModuleSettings> {
  /**
   * One converter instance serves every bind and load done by this adapter. The same class is used
   * in both directions, so text written here parses back into the same list type.
   */
  private final EleMyStudySetting.ListConverter typeConverterListConverter = new EleMyStudySetting.ListConverter();

  /**
   * Creates an instance of adapter for {@link EleModuleSettings}
   */
  public EleModuleSettings_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleModuleSettings> getModelClass() {
    return EleModuleSettings.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_module_setting`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleModuleSettings_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleModuleSettings model) {
    // A null list is never passed to the converter; it becomes SQL NULL. The converted string is
    // computed once and then checked.
    String refmodule_settings = model.getModule_settings() != null ? typeConverterListConverter.getDBValue(model.getModule_settings()) : null;
    if (refmodule_settings != null) {
      values.put(EleModuleSettings_Table.module_settings.getCursorKey(), refmodule_settings);
    } else {
      values.putNull(EleModuleSettings_Table.module_settings.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(EleModuleSettings_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleModuleSettings_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleModuleSettings model) {
    // Updates write the same two columns as inserts. Because every field is put, either as a value
    // or as putNull, a null field on the model clears the stored value instead of leaving the old
    // one in place.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleModuleSettings model,
      int start) {
    // Statement slots are 1-based and offset by start, so module_settings goes to start+1 and
    // user_id to start+2. This must match the column order in getInsertStatementQuery.
    String refmodule_settings = model.getModule_settings() != null ? typeConverterListConverter.getDBValue(model.getModule_settings()) : null;
    if (refmodule_settings != null) {
      statement.bindString(start + 1, refmodule_settings);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleModuleSettings model) {
    // With start 0 the values land in slots 1 and 2 of the two-placeholder insert query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_module_setting`(`module_settings`,`user_id`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_module_setting`(`module_settings`,`user_id`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(user_id) allows only one settings row per user; a second insert for the same
    // user conflicts with the existing row.
    return "CREATE TABLE IF NOT EXISTS `ele_module_setting`(`module_settings` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleModuleSettings model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column. Both a missing
    // column and a NULL value set the field to null, so no value from an earlier row is left on a
    // reused model.
    int indexmodule_settings = cursor.getColumnIndex("module_settings");
    if (indexmodule_settings != -1 && !cursor.isNull(indexmodule_settings)) {
      model.setModule_settings(typeConverterListConverter.getModelValue(cursor.getString(indexmodule_settings)));
    } else {
      model.setModule_settings(null);
    }

    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(EleModuleSettings model, DatabaseWrapper wrapper) {
    // Counts the rows whose user_id equals the model's userId; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(EleModuleSettings.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleModuleSettings model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(EleModuleSettings_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleModuleSettings newInstance() {
    return new EleModuleSettings();
  }

  @Override
  public final BaseProperty getProperty(String propertyIdentifier) {
    // Delegates to the table class, which throws IllegalArgumentException for a name that is not
    // one of the two columns.
    return EleModuleSettings_Table.getProperty(propertyIdentifier);
  }
}
