/*
 * Dagger members injector that fills EleSearchServiceManager.mClientApi from a ClientApi provider.
 * Whether two managers share one ClientApi depends on the provider passed to create.
 */
package com.nd.hy.ele.android.search.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleSearchServiceManager_MembersInjector implements MembersInjector<EleSearchServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;

  public EleSearchServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider) {  
    // This check runs only when assertions are enabled, so a null provider can otherwise get
    // through and fail later in injectMembers.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(EleSearchServiceManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection; no value is cached here.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<EleSearchServiceManager> create(Provider<ClientApi> mClientApiProvider) {  
      return new EleSearchServiceManager_MembersInjector(mClientApiProvider);
  }
}
