/*
 * Implements Dagger's MembersInjector for EleMyStudyServiceManager by keeping one Provider per API
 * field. On each injectMembers call it asks every provider for a value and writes that value
 * straight into the target's package-private fields. The static create method builds an injector
 * from the four providers.
 */
package com.nd.hy.android.elearning.mystudy.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleMyStudyServiceManager_MembersInjector implements MembersInjector<EleMyStudyServiceManager> {
  /**
   * Set once in the constructor; each provider is queried again on every injection, so whether
   * instances are shared depends on the provider.
   */
  private final Provider<ClientApi> mClientApiProvider;
  private final Provider<ServiceClientApi> mServiceClientApiProvider;
  private final Provider<EnrollClientApi> mEnrollClientApiProvider;
  private final Provider<CollectClientApi> mCollectClientApiProvider;

  public EleMyStudyServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider,
      Provider<ServiceClientApi> mServiceClientApiProvider,
      Provider<EnrollClientApi> mEnrollClientApiProvider,
      Provider<CollectClientApi> mCollectClientApiProvider) {  
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
    assert mServiceClientApiProvider != null;
    this.mServiceClientApiProvider = mServiceClientApiProvider;
    assert mEnrollClientApiProvider != null;
    this.mEnrollClientApiProvider = mEnrollClientApiProvider;
    assert mCollectClientApiProvider != null;
    this.mCollectClientApiProvider = mCollectClientApiProvider;
  }

  @Override
  public void injectMembers(EleMyStudyServiceManager instance) {
    // A null target fails fast with an explicit message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, so a provider that throws leaves the later fields
    // unset.
    instance.mClientApi = mClientApiProvider.get();
    instance.mServiceClientApi = mServiceClientApiProvider.get();
    instance.mEnrollClientApi = mEnrollClientApiProvider.get();
    instance.mCollectClientApi = mCollectClientApiProvider.get();
  }

  public static MembersInjector<EleMyStudyServiceManager> create(Provider<ClientApi> mClientApiProvider, Provider<ServiceClientApi> mServiceClientApiProvider, Provider<EnrollClientApi> mEnrollClientApiProvider, Provider<CollectClientApi> mCollectClientApiProvider) {  
      return new EleMyStudyServiceManager_MembersInjector(mClientApiProvider, mServiceClientApiProvider, mEnrollClientApiProvider, mCollectClientApiProvider);
  }
}
