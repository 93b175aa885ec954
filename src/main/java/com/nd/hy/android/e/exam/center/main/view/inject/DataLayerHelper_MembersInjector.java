/*
 * Fills the injected service field of a DataLayerHelper. The supertype injector runs first, and
 * then the field is assigned from the service provider.
 */
package com.nd.hy.android.e.exam.center.main.view.inject;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataLayerHelper_MembersInjector
implements MembersInjector<DataLayerHelper> {
  private final MembersInjector<Enum<DataLayerHelper>> supertypeInjector;
  private final Provider<DataLayer.ExamCenterService> mExamCenterServiceProvider;

  public DataLayerHelper_MembersInjector(
      MembersInjector<Enum<DataLayerHelper>> supertypeInjector,
      Provider<DataLayer.ExamCenterService> mExamCenterServiceProvider) {
    // These null checks are assertions, so they only run when assertions are enabled. Otherwise a
    // null argument surfaces later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mExamCenterServiceProvider != null;
    this.mExamCenterServiceProvider = mExamCenterServiceProvider;
  }

  @Override
  public void injectMembers(DataLayerHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call takes get() from the provider. With the scoped provider the component passes in,
    // repeated injections receive the same service instance.
    instance.mExamCenterService = mExamCenterServiceProvider.get();
  }

  public static MembersInjector<DataLayerHelper> create(
      MembersInjector<Enum<DataLayerHelper>> supertypeInjector,
      Provider<DataLayer.ExamCenterService> mExamCenterServiceProvider) {
    return new DataLayerHelper_MembersInjector(supertypeInjector, mExamCenterServiceProvider);
  }
}
