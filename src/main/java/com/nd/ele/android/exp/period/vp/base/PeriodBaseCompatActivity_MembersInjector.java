/*
 * Dagger members injector for PeriodBaseCompatActivity, built through create from the supertype
 * injector and a DataLayer provider. Each injectMembers call first injects the
 * BaseCoreCompatActivity part, then sets mDataLayer from the provider.
 */
package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodBaseCompatActivity_MembersInjector implements MembersInjector<PeriodBaseCompatActivity> {
  private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public PeriodBaseCompatActivity_MembersInjector(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    // These asserts only fire when assertions are enabled, so otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(PeriodBaseCompatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() on the provider, so whether activities share one DataLayer
    // depends on that provider.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PeriodBaseCompatActivity> create(
      MembersInjector<BaseCoreCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
      return new PeriodBaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
