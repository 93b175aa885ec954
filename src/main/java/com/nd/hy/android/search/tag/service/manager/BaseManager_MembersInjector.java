/*
 * Dagger MembersInjector that assigns BaseManager's package-visible mApi and mLog fields from two
 * providers. It sits in the same package, so it can write those fields directly.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // The asserts run only when assertions are enabled; otherwise a null provider surfaces later,
    // at inject time.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers afresh, so whether managers share one ClientApi depends on the
    // provider's scope.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
