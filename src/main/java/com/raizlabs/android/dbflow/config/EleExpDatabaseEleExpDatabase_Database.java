/*
 * Binds two answer-related model classes, UserAnswerBody and AnswerMarkInfo, to one DBFlow
 * database. The constructor maps each class to this definition in the shared holder and registers
 * its table name and adapter. The getters give the database file name "EleExpDatabase", schema
 * version 1 and every option off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.ele.android.exp.data.db.EleExpDatabase;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo_Adapter;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class EleExpDatabaseEleExpDatabase_Database extends DatabaseDefinition {
  public EleExpDatabaseEleExpDatabase_Database(DatabaseHolder holder) {
    {
      holder.putDatabaseForTable(UserAnswerBody.class, this);
      holder.putDatabaseForTable(AnswerMarkInfo.class, this);

      models.add(UserAnswerBody.class);
      modelTableNames.put("UserAnswerBody", UserAnswerBody.class);
      // The adapter takes both the holder and this definition, so rows it writes go to this
      // database.
      modelAdapters.put(UserAnswerBody.class, new UserAnswerBody_Adapter(holder, this));

      models.add(AnswerMarkInfo.class);
      modelTableNames.put("AnswerMarkInfo", AnswerMarkInfo.class);
      modelAdapters.put(AnswerMarkInfo.class, new AnswerMarkInfo_Adapter(holder, this));

    }
    if (false) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleExpDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 1 with no registered migrations. A later schema change needs this raised so the
    // library's upgrade path runs.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    // This is the file name the library opens. Renaming it leaves existing saved answers in the
    // old file.
    return "EleExpDatabase";
  }
}
