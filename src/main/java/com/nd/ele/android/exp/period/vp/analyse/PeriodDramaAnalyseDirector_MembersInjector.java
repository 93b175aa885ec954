/*
 * Dagger members injector for PeriodDramaAnalyseDirector. It first applies the BaseDramaDirector
 * injector and then sets mDataLayer from its provider; create is a static factory for it.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeriodDramaAnalyseDirector_MembersInjector implements MembersInjector<PeriodDramaAnalyseDirector> {
  private final MembersInjector<BaseDramaDirector> supertypeInjector;

  private final Provider<DataLayer> mDataLayerProvider;

  public PeriodDramaAnalyseDirector_MembersInjector(
      MembersInjector<BaseDramaDirector> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(PeriodDramaAnalyseDirector instance) {
    // A null instance is rejected with an explicit exception before the supertype injector is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection, so whether directors share a DataLayer depends
    // on how it is bound.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<PeriodDramaAnalyseDirector> create(
      MembersInjector<BaseDramaDirector> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    return new PeriodDramaAnalyseDirector_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
