/*
 * Dagger member injector for BaseDataManager: create wraps two providers, and injectMembers pulls
 * one value from each into the target, so every call asks the providers again.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseDataManager_MembersInjector implements MembersInjector<BaseDataManager> {
  private final Provider<ClientApi> mApiProvider;

  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseDataManager_MembersInjector(
      Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These checks only run when Java assertions are enabled; otherwise a null provider surfaces
    // later, in injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseDataManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the static field, so the newest injection sets the client that every manager sees.
    BaseDataManager.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseDataManager> create(
      Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseDataManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
