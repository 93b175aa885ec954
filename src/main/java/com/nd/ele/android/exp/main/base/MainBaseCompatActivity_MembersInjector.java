/*
 * Dagger member injector for MainBaseCompatActivity: injectMembers rejects a null target, runs the
 * supertype injector for the BaseCoreCompatActivity fields, then sets mDataLayer from its
 * provider; create builds one from those two pieces.
 */
package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseCompatActivity_MembersInjector
    implements MembersInjector<MainBaseCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public MainBaseCompatActivity_MembersInjector(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(MainBaseCompatActivity instance) {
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

  public static MembersInjector<MainBaseCompatActivity> create(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new MainBaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
