/*
 * Dagger MembersInjector for the EleTagServiceManager enum. It first lets the injector for the
 * Enum supertype handle inherited members, then assigns mClientApi from its provider.
 */
package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleTagServiceManager_MembersInjector implements MembersInjector<EleTagServiceManager> {
  private final MembersInjector<Enum<EleTagServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public EleTagServiceManager_MembersInjector(MembersInjector<Enum<EleTagServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider) {  
    // The asserts run only when assertions are enabled, so a null argument may otherwise pass
    // construction and fail later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(EleTagServiceManager instance) {
    // A null instance fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this enum's own field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<EleTagServiceManager> create(MembersInjector<Enum<EleTagServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider) {  
      return new EleTagServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
