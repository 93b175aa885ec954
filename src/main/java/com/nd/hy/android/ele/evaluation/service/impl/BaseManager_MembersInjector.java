/*
 * Sets BaseManager's protected mApi and mLog fields from two providers; sharing BaseManager's
 * package is what lets it assign those fields directly.
 */
package com.nd.hy.android.ele.evaluation.service.impl;

import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

@SuppressWarnings("unchecked")
public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These asserts run only when assertions are enabled, so otherwise a null provider shows up
    // later, at injection.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether managers share a ClientApi depends on the
    // providers' own scoping.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
