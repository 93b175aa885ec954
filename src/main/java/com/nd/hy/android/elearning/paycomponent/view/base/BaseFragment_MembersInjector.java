/*
 * Fills a BaseFragment's fields. The super type's injector runs first, then mClientApi is set from
 * its provider. A null instance throws NullPointerException, while the constructor's null checks
 * are asserts that only act when assertions are enabled.
 */
package com.nd.hy.android.elearning.paycomponent.view.base;

import com.nd.hy.android.elearning.paycomponent.request.ClientApi;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the super type first, then the pay service API of a BaseFragment.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<? super BaseFragment> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public BaseFragment_MembersInjector(MembersInjector<? super BaseFragment> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether fragments share one ClientApi depends
    // on the provider.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<BaseFragment> create(MembersInjector<? super BaseFragment> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
