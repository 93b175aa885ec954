/*
 * Dagger member injector for ShareServiceManager. injectMembers first runs the supertype injector
 * and then sets mClientApi from the provider. The static create method builds an injector from
 * these two dependencies.
 */
package com.nd.hy.android.share.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareServiceManager_MembersInjector implements MembersInjector<ShareServiceManager> {
  private final MembersInjector<Enum<ShareServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public ShareServiceManager_MembersInjector(
      MembersInjector<Enum<ShareServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null dependency is
    // stored as is and surfaces only when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ShareServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on every injectMembers call, so whether the same ClientApi is
    // returned each time depends on the provider's scope.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<ShareServiceManager> create(
      MembersInjector<Enum<ShareServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {  
    return new ShareServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
