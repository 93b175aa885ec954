/*
 * Fills the ClientApi field of an ElSpecialtyCourseServiceManager from a Provider, following
 * Dagger's MembersInjector contract.
 */
package com.nd.hy.android.elearning.specialtycourse.request;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElSpecialtyCourseServiceManager_MembersInjector implements MembersInjector<ElSpecialtyCourseServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;

  public ElSpecialtyCourseServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider) {  
    // This check only runs when JVM assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ElSpecialtyCourseServiceManager instance) {  
    // Null targets are rejected explicitly, so the message names the problem instead of failing on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; whether each manager shares one ClientApi depends
    // on how the provider scopes it.
    instance.mClientApi = mClientApiProvider.get();
  }

  /**
   * Static factory that wraps the constructor, so callers can create the injector from a provider.
   */
  public static MembersInjector<ElSpecialtyCourseServiceManager> create(Provider<ClientApi> mClientApiProvider) {  
      return new ElSpecialtyCourseServiceManager_MembersInjector(mClientApiProvider);
  }
}
