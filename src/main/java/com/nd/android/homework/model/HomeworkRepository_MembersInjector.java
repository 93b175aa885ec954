/*
 * Performs field injection on an existing HomeworkRepository by writing a freshly obtained data
 * source into its mRemoteDataSource field. HomeworkRepository_Factory calls it right after the
 * constructor.
 */
package com.nd.android.homework.model;

import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeworkRepository_MembersInjector implements MembersInjector<HomeworkRepository> {
  private final Provider<IRemoteDataSource> mRemoteDataSourceProvider;

  public HomeworkRepository_MembersInjector(Provider<IRemoteDataSource> mRemoteDataSourceProvider) {
    // Like the factory, this relies on assert alone, so a null provider goes unnoticed when
    // assertions are disabled.
    assert mRemoteDataSourceProvider != null;
    this.mRemoteDataSourceProvider = mRemoteDataSourceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(HomeworkRepository instance) {
    // A null target fails here with an explicit message instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which works only because this class sits in the
    // same package.
    instance.mRemoteDataSource = mRemoteDataSourceProvider.get();
  }

  public static MembersInjector<HomeworkRepository> create(Provider<IRemoteDataSource> mRemoteDataSourceProvider) {
    return new HomeworkRepository_MembersInjector(mRemoteDataSourceProvider);
  }
}
