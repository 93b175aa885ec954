/*
 * Sets the Context of an existing CacheDao: injectMembers takes one Context from the provider and
 * writes it into mContext.
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CacheDao from their providers.
 */
public final class CacheDao_MembersInjector implements MembersInjector<CacheDao> {
  private final Provider<Context> mContextProvider;

  public CacheDao_MembersInjector(Provider<Context> mContextProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<CacheDao> create(Provider<Context> mContextProvider) {
    return new CacheDao_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(CacheDao instance) {
    // A null instance is refused at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again and overwrites whatever mContext already held; the field
    // must stay visible within this package.
    instance.mContext = mContextProvider.get();
  }
}
