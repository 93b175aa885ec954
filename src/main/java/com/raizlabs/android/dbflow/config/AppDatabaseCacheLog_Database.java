/*
 * Describes the cache log database to the database framework: the constructor registers the
 * DbDataBean table with the holder and fills the model, table-name, adapter and container maps,
 * while the overrides report the name, version and disabled features from AppDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.androd.cache.log.db.AppDatabase;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean_Adapter;
import com.nd.hy.androd.cache.log.model.DbDataBean_Container;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Registers the log table of the cache log database (AppDatabase.NAME) and its model container.
 */
public final class AppDatabaseCacheLog_Database extends DatabaseDefinition {

  public AppDatabaseCacheLog_Database(DatabaseHolder holder) {
    // Lets the holder find this definition from the DbDataBean class.
    holder.putDatabaseForTable(DbDataBean.class, this);

    models.add(DbDataBean.class);
    modelTableNames.put("DbDataBean", DbDataBean.class);
    modelAdapters.put(DbDataBean.class, new DbDataBean_Adapter(holder, this));
    modelContainerAdapters.put(DbDataBean.class, new DbDataBean_Container(holder, this));
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Foreign keys, in-memory storage, backups and consistency checks are all switched off for
    // this database.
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
    return AppDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }
}
