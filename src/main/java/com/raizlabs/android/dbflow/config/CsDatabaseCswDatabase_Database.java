/*
 * Describes the upload task database to the database framework: the constructor maps UploadTask to
 * this definition in the holder and registers its table name and model adapter, and the overrides
 * report CsDatabase's name and version with all four feature flags returning false.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.cs.wrap.db.CsDatabase;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Registers the upload task table of the content service wrapper database (CsDatabase.NAME).
 */
public final class CsDatabaseCswDatabase_Database extends DatabaseDefinition {

  public CsDatabaseCswDatabase_Database(DatabaseHolder holder) {
    // Maps UploadTask to this definition so the holder can resolve that table's database.
    holder.putDatabaseForTable(UploadTask.class, this);

    models.add(UploadTask.class);
    modelTableNames.put("UploadTask", UploadTask.class);
    modelAdapters.put(UploadTask.class, new UploadTask_Adapter(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return CsDatabase.class;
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
    // The version and name both come from CsDatabase, so they stay in step with that class.
    return CsDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return CsDatabase.NAME;
  }
}
