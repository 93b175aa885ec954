/*
 * Sets an ElPayComponentServiceManager's two API fields from the providers given at creation;
 * create builds the injector. Each injectMembers call asks both providers again, so whether two
 * managers share one API object depends on the providers.
 */
package com.nd.hy.android.elearning.paycomponent.request;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the two APIs of an ElPayComponentServiceManager.
 */
public final class ElPayComponentServiceManager_MembersInjector implements MembersInjector<ElPayComponentServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<GatewayClientApi> mGatewayClientApiProvider;

  public ElPayComponentServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider,
      Provider<GatewayClientApi> mGatewayClientApiProvider) {
    // These are Java assertions, so the checks run only when assertions are enabled.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mGatewayClientApiProvider != null;
    this.mGatewayClientApiProvider = mGatewayClientApiProvider;
  }

  @Override
  public void injectMembers(ElPayComponentServiceManager instance) {
    // A null instance throws here, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mClientApi = mClientApiProvider.get();
    instance.mGatewayClientApi = mGatewayClientApiProvider.get();
  }

  public static MembersInjector<ElPayComponentServiceManager> create(Provider<ClientApi> mClientApiProvider,
      Provider<GatewayClientApi> mGatewayClientApiProvider) {
    return new ElPayComponentServiceManager_MembersInjector(mClientApiProvider, mGatewayClientApiProvider);
  }
}
