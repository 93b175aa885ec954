/*
 * Builds the injector that fills a BaseFragment's dependencies: it first runs the injector for the
 * BaseEleFragment part of the object, then stores a ClientApi taken from its provider in the
 * fragment's mClientApi field. Both collaborators are passed in through create or the constructor
 * and kept in final fields, so one injector can serve many fragment instances.
 */
package com.nd.hy.android.elearning.specialtycourse.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise null collaborators are
    // stored as given.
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
    // The supertype runs first so the inherited fields are set before this class's own field is
    // assigned.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether fragments share one ClientApi depends on the
    // provider.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {  
      return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
