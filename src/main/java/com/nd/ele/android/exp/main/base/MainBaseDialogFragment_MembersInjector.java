/*
 * Dagger member injector for MainBaseDialogFragment: injectMembers rejects a null target, runs the
 * supertype injector for the BaseCoreDialogFragment fields, then sets mDataLayer from its
 * provider; create builds one from those two pieces.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseDialogFragment_MembersInjector
    implements MembersInjector<MainBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public MainBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(MainBaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so the subclass field is set on an already injected
    // base.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so whether instances share one DataLayer depends
    // on how it is bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<MainBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new MainBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
