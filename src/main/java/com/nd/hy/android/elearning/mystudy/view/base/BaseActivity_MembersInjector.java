/*
 * Dagger members injector for BaseActivity: injectMembers first runs the injector for
 * BaseEleCompatActivity, then assigns mClientApi from its provider, and create() builds the
 * injector from both dependencies.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled; otherwise null
    // arguments are stored as they are.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether instances share one ClientApi depends on the
    // provider's scope.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
