/*
 * Fills the package-private mClientApi and mLog fields of a BaseRepository from two providers. It
 * must sit in the same package as BaseRepository for that direct field access. Each injectMembers
 * call asks both providers again, so whether instances are shared depends on their scoping.
 */
package com.nd.ele.android.coin.certificate.data.service.repository;

import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseRepository_MembersInjector implements MembersInjector<BaseRepository> {
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseRepository_MembersInjector(Provider<ClientApi> mClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    // Asserts run only with assertions enabled; otherwise a null provider fails at the first
    // injection.
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseRepository instance) {
    // A null instance is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The client API is assigned before the log; neither field is checked for null.
    instance.mClientApi = mClientApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseRepository> create(Provider<ClientApi> mClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {
      return new BaseRepository_MembersInjector(mClientApiProvider, mLogProvider);
  }
}
