/*
 * Defines the DBFlow database HyeeExamDatabase at version 2, holding the AnswerMarkInfo and
 * AnswerInfo tables, each named after its model class. The constructor maps both classes to this
 * definition in the holder and fills the model, table-name and adapter maps. The overrides disable
 * foreign keys, in-memory storage, backup and consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.exam.data.db.ExamDatabase;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Adapter;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class ExamDatabaseHyeeExamDatabase_Database extends DatabaseDefinition {


  public ExamDatabaseHyeeExamDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(AnswerMarkInfo.class, this);
    holder.putDatabaseForTable(AnswerInfo.class, this);
    models.add(AnswerMarkInfo.class);
    modelTableNames.put("AnswerMarkInfo", AnswerMarkInfo.class);
    modelAdapters.put(AnswerMarkInfo.class, new AnswerMarkInfo_Adapter(holder, this));
    models.add(AnswerInfo.class);
    modelTableNames.put("AnswerInfo", AnswerInfo.class);
    modelAdapters.put(AnswerInfo.class, new AnswerInfo_Adapter(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return ExamDatabase.class;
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
    // Raising this number makes DBFlow treat an existing file as needing an upgrade, and no
    // migrations are registered here.
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    return "HyeeExamDatabase";
  }
}
