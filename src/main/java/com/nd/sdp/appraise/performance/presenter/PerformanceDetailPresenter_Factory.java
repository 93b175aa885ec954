/*
 * Creates PerformanceDetailPresenter objects for dependency injection. get() takes an operator and
 * an error handler from the providers, calls the presenter constructor, then runs the members
 * injector on the new presenter before returning it. create() is a static shortcut to the
 * constructor. The null checks are Java assert statements, so they only run when assertions are
 * enabled.
 */
package com.nd.sdp.appraise.performance.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.performance.IPerformanceOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PerformanceDetailPresenter_Factory implements Factory<PerformanceDetailPresenter> {
  /**
   * This runs on every new presenter after construction, so any members set by injection are
   * filled in before get() returns.
   */
  private final MembersInjector<PerformanceDetailPresenter>
      performanceDetailPresenterMembersInjector;

  private final Provider<IPerformanceOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public PerformanceDetailPresenter_Factory(
      MembersInjector<PerformanceDetailPresenter> performanceDetailPresenterMembersInjector,
      Provider<IPerformanceOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    assert performanceDetailPresenterMembersInjector != null;
    this.performanceDetailPresenterMembersInjector = performanceDetailPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public PerformanceDetailPresenter get() {
    // The providers are queried on every call, so each get() builds a separate presenter, and how
    // its dependencies are shared depends on the providers' scoping.
    return MembersInjectors.injectMembers(
        performanceDetailPresenterMembersInjector,
        new PerformanceDetailPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<PerformanceDetailPresenter> create(
      MembersInjector<PerformanceDetailPresenter> performanceDetailPresenterMembersInjector,
      Provider<IPerformanceOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new PerformanceDetailPresenter_Factory(
        performanceDetailPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
