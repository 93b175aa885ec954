/*
 * Builds a WorkAccuracyPresenter for Dagger. Each get() pulls a new ITodayOperator and IError from
 * the providers, calls the presenter's constructor, and runs the members injector on the result
 * before returning it. A component calls the static create method to supply the members injector
 * and the two providers once.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkAccuracyPresenter_Factory implements Factory<WorkAccuracyPresenter> {
  private final MembersInjector<WorkAccuracyPresenter> workAccuracyPresenterMembersInjector;

  private final Provider<ITodayOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public WorkAccuracyPresenter_Factory(
      MembersInjector<WorkAccuracyPresenter> workAccuracyPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These asserts only check for null when the JVM has assertions enabled; otherwise a null
    // provider is stored and fails at the first get().
    assert workAccuracyPresenterMembersInjector != null;
    this.workAccuracyPresenterMembersInjector = workAccuracyPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public WorkAccuracyPresenter get() {
    return MembersInjectors.injectMembers(
        workAccuracyPresenterMembersInjector,
        new WorkAccuracyPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<WorkAccuracyPresenter> create(
      MembersInjector<WorkAccuracyPresenter> workAccuracyPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new WorkAccuracyPresenter_Factory(
        workAccuracyPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
