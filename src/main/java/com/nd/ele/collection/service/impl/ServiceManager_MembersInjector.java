/*
 * Fills the injected field of a ServiceManager by first running the injector for its enum
 * supertype, then pulling a ClientApi from the provider and storing it.
 */
package com.nd.ele.collection.service.impl;

import com.nd.ele.collection.service.protocol.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceManager_MembersInjector implements MembersInjector<ServiceManager> {
  private final MembersInjector<Enum<ServiceManager>> supertypeInjector;
  private final Provider<ClientApi> clientApiProvider;

  public ServiceManager_MembersInjector(MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first so inherited fields are set before this class's own; the
    // component passes a no-op injector here because Enum has nothing to inject.
    supertypeInjector.injectMembers(instance);
    instance.clientApi = clientApiProvider.get();
  }

  public static MembersInjector<ServiceManager> create(
      MembersInjector<Enum<ServiceManager>> supertypeInjector,
      Provider<ClientApi> clientApiProvider) {  
    return new ServiceManager_MembersInjector(supertypeInjector, clientApiProvider);
  }
}
