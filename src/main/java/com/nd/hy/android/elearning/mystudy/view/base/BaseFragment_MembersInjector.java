/*
 * Dagger members injector for BaseFragment: injectMembers runs the BaseEleFragment injector first,
 * then sets mClienApi from its provider; create() builds the injector from both.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<ClientApi> mClienApiProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClienApiProvider != null;
    this.mClienApiProvider = mClienApiProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Rejects null with a NullPointerException before touching either dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's field, following the class hierarchy.
    supertypeInjector.injectMembers(instance);
    // Fetched from the provider on each call.
    instance.mClienApi = mClienApiProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mClienApiProvider);
  }
}
