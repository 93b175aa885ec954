/*
 * Builds HomeworkRepository instances for Dagger. get() passes a data source from the provider
 * into the constructor, then runs the members injector, which sets the same field again. The
 * static create() wires the two dependencies together.
 */
package com.nd.android.homework.model;

import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeworkRepository_Factory implements Factory<HomeworkRepository> {
  private final MembersInjector<HomeworkRepository> membersInjector;
  private final Provider<IRemoteDataSource> remoteDataSourceProvider;

  public HomeworkRepository_Factory(MembersInjector<HomeworkRepository> membersInjector, Provider<IRemoteDataSource> remoteDataSourceProvider) {
    // Nulls are caught only by assert, so the check runs only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public HomeworkRepository get() {
    // Each get() builds a new instance; any sharing implied by @Singleton has to come from outside
    // this class.
    HomeworkRepository instance = new HomeworkRepository(remoteDataSourceProvider.get());
    // Injection runs after construction, so the field ends up holding the provider's second
    // result.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeworkRepository> create(MembersInjector<HomeworkRepository> membersInjector, Provider<IRemoteDataSource> remoteDataSourceProvider) {
    return new HomeworkRepository_Factory(membersInjector, remoteDataSourceProvider);
  }
}
