/*
 * Builds an IRemoteDataSource by passing the Context from contextProvider to
 * RemoteDataSourceModule.provideRemoteDataSource, so the Context binding is resolved on each get()
 * rather than when the factory is made. A null result becomes a NullPointerException.
 */
package com.nd.android.homework.di.module;

import android.content.Context;

import com.nd.android.homework.model.remote.IRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Calls RemoteDataSourceModule.provideRemoteDataSource with the Context from its provider each time
 * get is called; the scoped wrapper around it keeps the single instance.
 */
public final class RemoteDataSourceModule_ProvideRemoteDataSourceFactory implements Factory<IRemoteDataSource> {
  private final RemoteDataSourceModule module;
  private final Provider<Context> contextProvider;

  public RemoteDataSourceModule_ProvideRemoteDataSourceFactory(RemoteDataSourceModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IRemoteDataSource get() {
    // The Context is fetched first, so a failure in that binding stops the call before the module
    // method runs.
    IRemoteDataSource provided = module.provideRemoteDataSource(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IRemoteDataSource> create(RemoteDataSourceModule module,
      Provider<Context> contextProvider) {
    return new RemoteDataSourceModule_ProvideRemoteDataSourceFactory(module, contextProvider);
  }
}
