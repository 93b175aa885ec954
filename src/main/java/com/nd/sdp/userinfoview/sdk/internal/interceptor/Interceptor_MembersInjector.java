/*
 * Dagger members injector for Interceptor. It is built with one provider for the Context and one
 * for the ILog, and each injectMembers call asks both providers for a value. It then writes those
 * values straight into the instance's package-visible fields, so those fields must not become
 * private.
 */
package com.nd.sdp.userinfoview.sdk.internal.interceptor;

import android.content.Context;
import com.nd.ent.ILog;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of Interceptor from their providers.
 */
public final class Interceptor_MembersInjector implements MembersInjector<Interceptor> {
  private final Provider<Context> mContextProvider;
  private final Provider<ILog> mILogProvider;

  public Interceptor_MembersInjector(Provider<Context> mContextProvider,
      Provider<ILog> mILogProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
  }

  public static MembersInjector<Interceptor> create(Provider<Context> mContextProvider,
      Provider<ILog> mILogProvider) {
    return new Interceptor_MembersInjector(mContextProvider, mILogProvider);
  }

  @Override
  public void injectMembers(Interceptor instance) {
    // Rejects a null target with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The context is set before the log, and each call fetches the values from the providers anew,
    // so whether instances are shared depends on the providers.
    instance.mContext = mContextProvider.get();
    instance.mILog = mILogProvider.get();
  }
}
