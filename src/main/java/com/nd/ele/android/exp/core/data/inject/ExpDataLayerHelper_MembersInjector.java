/*
 * Fills ExpDataLayerHelper's injectable field for a component. create stores a supertype injector
 * and a DataLayer provider. injectMembers runs the supertype injector first, then assigns the
 * provider's value to mDataLayer. The component builds one of these in its initialize step and
 * calls it from inject.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpDataLayerHelper_MembersInjector implements MembersInjector<ExpDataLayerHelper> {
  private final MembersInjector<Enum<ExpDataLayerHelper>> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public ExpDataLayerHelper_MembersInjector(
      MembersInjector<Enum<ExpDataLayerHelper>> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ExpDataLayerHelper instance) {
    // A null target fails at once with an exception rather than at the later field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the declared type's own field is written last.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<ExpDataLayerHelper> create(
      MembersInjector<Enum<ExpDataLayerHelper>> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
      return new ExpDataLayerHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
