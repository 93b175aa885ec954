/*
 * Dagger members injector for CacheProvider. It is built with providers for the log and the cache
 * DAO, and each injectMembers call fetches a value from both and writes them into the instance's
 * package-visible fields mILog and mICacheDao.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CacheProvider from their providers.
 */
public final class CacheProvider_MembersInjector implements MembersInjector<CacheProvider> {
  private final Provider<ILog> mILogProvider;
  private final Provider<ICacheDao> mICacheDaoProvider;

  public CacheProvider_MembersInjector(Provider<ILog> mILogProvider,
      Provider<ICacheDao> mICacheDaoProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;
  }

  public static MembersInjector<CacheProvider> create(Provider<ILog> mILogProvider,
      Provider<ICacheDao> mICacheDaoProvider) {
    return new CacheProvider_MembersInjector(mILogProvider, mICacheDaoProvider);
  }

  @Override
  public void injectMembers(CacheProvider instance) {
    // Rejects a null target with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The values come fresh from the providers on each call, so whether they are shared depends on
    // the providers.
    instance.mILog = mILogProvider.get();
    instance.mICacheDao = mICacheDaoProvider.get();
  }
}
