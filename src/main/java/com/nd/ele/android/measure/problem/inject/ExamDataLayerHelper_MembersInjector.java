/*
 * Fills ExamDataLayerHelper's injected field. It first runs the injector for the enum supertype,
 * then assigns mDataLayer by calling the DataLayer provider, once per injectMembers call.
 */
package com.nd.ele.android.measure.problem.inject;

import com.nd.hy.android.ele.exam.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamDataLayerHelper_MembersInjector implements MembersInjector<ExamDataLayerHelper> {
  private final MembersInjector<Enum<ExamDataLayerHelper>> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public ExamDataLayerHelper_MembersInjector(
      MembersInjector<Enum<ExamDataLayerHelper>> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These null checks are Java asserts, so they only run when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(ExamDataLayerHelper instance) {
    // A null instance fails with an explicit NullPointerException before either injector touches
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the field assignment below is the last write.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ExamDataLayerHelper> create(
      MembersInjector<Enum<ExamDataLayerHelper>> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new ExamDataLayerHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
