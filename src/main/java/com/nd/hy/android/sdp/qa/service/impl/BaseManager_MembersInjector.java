/*
 * Fills a BaseManager's four protected fields from providers. The constructor or the create
 * factory stores one Provider per field, and each injectMembers call asks every provider for a
 * value and writes it straight into the matching field. It writes to the fields directly, which
 * works because this class sits in BaseManager's package.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {

    public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // shows up later as a NullPointerException inside injectMembers.
    assert mApiProvider != null;  
    this.mApiProvider = mApiProvider;  
    assert mWebApiProvider != null;  
    this.mWebApiProvider = mWebApiProvider;  
    assert myStudyClientApiProvider != null;  
    this.myStudyClientApiProvider = myStudyClientApiProvider;  
    assert mLogProvider != null;  
    this.mLogProvider = mLogProvider;  
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override  
  public void injectMembers(BaseManager instance) {  
    // A null target fails at once with an explicit message instead of failing on the first field
    // write.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    // Each field receives whatever its provider returns at this moment, in the same order as the
    // constructor's arguments.
    instance.mApi = mApiProvider.get();  
    instance.mWebApi = mWebApiProvider.get();  
    instance.myStudyClientApi = myStudyClientApiProvider.get();  
    instance.mLog = mLogProvider.get();  
  }

  private final Provider<ClientApi> mApiProvider;

  private final Provider<WebClientApi> mWebApiProvider;

  private final Provider<MyStudyClientApi> myStudyClientApiProvider;

  private final Provider<RestAdapter.Log> mLogProvider;

  /**
   * Static factory taking the same four providers in the same order as the constructor.
   */
  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<WebClientApi> mWebApiProvider, Provider<MyStudyClientApi> myStudyClientApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseManager_MembersInjector(mApiProvider, mWebApiProvider, myStudyClientApiProvider, mLogProvider);
  }
 }
