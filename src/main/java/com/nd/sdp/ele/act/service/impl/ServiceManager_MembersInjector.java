/*
 * Dagger members injector for ServiceManager. Each injectMembers call runs the supertype injector
 * first and then sets clientApi from its provider.
 */
package com.nd.sdp.ele.act.service.impl;

import com.nd.sdp.ele.act.service.protocol.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceManager_MembersInjector implements MembersInjector<ServiceManager> {
  private final MembersInjector<Enum<ServiceManager>> supertypeInjector;
  private final Provider<ClientApi> clientApiProvider;

  public ServiceManager_MembersInjector(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {
    // These checks only run with assertions enabled. Otherwise a null dependency surfaces as an
    // exception when injectMembers first uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  @Override
  public void injectMembers(ServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writes the protected field directly, which works because this class is in ServiceManager's
    // package.
    instance.clientApi = clientApiProvider.get();
  }

  public static MembersInjector<ServiceManager> create(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {
    return new ServiceManager_MembersInjector(supertypeInjector, clientApiProvider);
  }
}
