/*
 * Supplies the ICacheDao built by CacheDao.Module.dbDao(), asking the module anew on each get().
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ICacheDao of CacheDao.Module.dbDao().
 */
public final class CacheDao$Module_DbDaoFactory implements Factory<ICacheDao> {
  private final CacheDao.Module module;

  public CacheDao$Module_DbDaoFactory(CacheDao.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ICacheDao get() {
    // A null from dbDao() throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICacheDao> create(CacheDao.Module module) {
    return new CacheDao$Module_DbDaoFactory(module);
  }
}
