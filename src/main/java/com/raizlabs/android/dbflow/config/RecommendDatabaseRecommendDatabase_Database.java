/*
 * Defines the DBFlow database RecommendDatabase with three tables, BannerInfo, RecommendInfo and
 * TagInfo, each named after its model class. The constructor first maps every class to this
 * definition in the holder, then adds each class to the model list, the table-name map and the
 * adapter map. The overrides fix the version and disable foreign keys, in-memory storage, backup
 * and consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.sdp.android.module.fine.db.RecommendDatabase;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.module.fine.db.model.BannerInfo_Adapter;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo_Adapter;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class RecommendDatabaseRecommendDatabase_Database extends DatabaseDefinition {


  public RecommendDatabaseRecommendDatabase_Database(DatabaseHolder holder) {
    // Holder entries let a model class be resolved to this database before any adapter is used.
    holder.putDatabaseForTable(BannerInfo.class, this);
    holder.putDatabaseForTable(RecommendInfo.class, this);
    holder.putDatabaseForTable(TagInfo.class, this);
    models.add(BannerInfo.class);
    modelTableNames.put("BannerInfo", BannerInfo.class);
    modelAdapters.put(BannerInfo.class, new BannerInfo_Adapter(holder, this));
    models.add(RecommendInfo.class);
    modelTableNames.put("RecommendInfo", RecommendInfo.class);
    modelAdapters.put(RecommendInfo.class, new RecommendInfo_Adapter(holder, this));
    models.add(TagInfo.class);
    modelTableNames.put("TagInfo", TagInfo.class);
    modelAdapters.put(TagInfo.class, new TagInfo_Adapter(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return RecommendDatabase.class;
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
    // Compared with the stored file's version on open, and migrationMap stays empty here, so an
    // upgrade runs no registered migrations.
    return 361;
  }

  @Override
  public final String getDatabaseName() {
    return "RecommendDatabase";
  }
}
