/*
 * Dagger members injector for PeriodBaseDialogFragment: injectMembers rejects a null target, runs
 * the BaseCoreDialogFragment supertype injector, and then assigns mDataLayer from the provider
 * given to create or the constructor.
 */
package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodBaseDialogFragment_MembersInjector implements MembersInjector<PeriodBaseDialogFragment> {
  private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PeriodBaseDialogFragment_MembersInjector(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    // These null checks rely on assert, which Java skips unless assertions are enabled at run
    // time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(PeriodBaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited injected fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PeriodBaseDialogFragment> create(
      MembersInjector<BaseCoreDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      // Static factory that does the same as calling the constructor.
      return new PeriodBaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
