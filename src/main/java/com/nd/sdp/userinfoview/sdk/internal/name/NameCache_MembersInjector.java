/*
 * Dagger members injector for NameCache that keeps one provider per injected field. Each
 * injectMembers call writes the log, the application context and the invalid duration into the
 * instance's package-visible fields, in that order.
 */
package com.nd.sdp.userinfoview.sdk.internal.name;

import android.content.Context;
import com.nd.ent.ILog;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NameCache from their providers.
 */
public final class NameCache_MembersInjector implements MembersInjector<NameCache> {
  private final Provider<ILog> mILogProvider;
  private final Provider<Context> mContextProvider;
  /**
   * A boxed Long provider; a null value from it would fail when unboxed into the primitive
   * mInvalidDuration field.
   */
  private final Provider<Long> mInvalidDurationProvider;

  public NameCache_MembersInjector(Provider<ILog> mILogProvider,
      Provider<Context> mContextProvider,
      Provider<Long> mInvalidDurationProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mInvalidDurationProvider != null;
    this.mInvalidDurationProvider = mInvalidDurationProvider;
  }

  public static MembersInjector<NameCache> create(Provider<ILog> mILogProvider,
      Provider<Context> mContextProvider,
      Provider<Long> mInvalidDurationProvider) {
    return new NameCache_MembersInjector(mILogProvider, mContextProvider, mInvalidDurationProvider);
  }

  @Override
  public void injectMembers(NameCache instance) {
    // Rejects a null target with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    instance.mContext = mContextProvider.get();
    // Unboxes the Long; NameCache.getName reads this value as seconds.
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }
}
