/*
 * Supplies the IDbDao built by DbDao.Module.dbDao(), asking the module anew on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the IDbDao of DbDao.Module.dbDao().
 */
public final class DbDao$Module_DbDaoFactory implements Factory<IDbDao> {
  private final DbDao.Module module;

  public DbDao$Module_DbDaoFactory(DbDao.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDbDao get() {
    // A null from dbDao() throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDbDao> create(DbDao.Module module) {
    return new DbDao$Module_DbDaoFactory(module);
  }
}
