/*
 * Dagger member injector for MainBaseFragment: injectMembers rejects a null target, runs the
 * supertype injector for the BaseCoreFragment fields, then sets mDataLayer from its provider;
 * create builds one from both.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseFragment_MembersInjector implements MembersInjector<MainBaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public MainBaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(MainBaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so the subclass field is set on an already injected
    // base.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so sharing of one DataLayer depends on how it is
    // bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<MainBaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new MainBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
