/*
 * Members injector for BaseManager. It holds one provider for the API and one for the logger, and
 * injectMembers pulls a value from each into the instance's package-visible fields. create is the
 * factory entry point, and the asserts check the providers only when Java assertions are enabled.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<CollectionClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<CollectionClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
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
    // A null target fails here with an explicit message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every injection, so whether managers share one API instance
    // depends on the providers' scoping.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(Provider<CollectionClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
