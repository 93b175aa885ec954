/*
 * Dagger members injector for PeriodBaseFragment that chains to the BaseCoreFragment injector and
 * then fills the single DataLayer field from its provider.
 */
package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodBaseFragment_MembersInjector implements MembersInjector<PeriodBaseFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PeriodBaseFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    // assert checks are off by default in Java, so a null here is not caught unless assertions are
    // enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(PeriodBaseFragment instance) {
    // This explicit check, unlike the constructor's asserts, always throws on null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is package-private, which lets this injector in the same package assign it
    // directly.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PeriodBaseFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new PeriodBaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
