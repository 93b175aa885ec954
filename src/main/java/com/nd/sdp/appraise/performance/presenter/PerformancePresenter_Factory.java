/*
 * Creates PerformancePresenter objects for dependency injection. get() builds a new presenter from
 * the operator and error providers and then applies the members injector. create() wraps the
 * constructor. The constructor stores the three collaborators after assert checks that only run
 * when Java assertions are enabled.
 */
package com.nd.sdp.appraise.performance.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.performance.IPerformanceOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PerformancePresenter_Factory implements Factory<PerformancePresenter> {
  /**
   * This is applied to each presenter right after construction, before get() returns it.
   */
  private final MembersInjector<PerformancePresenter> performancePresenterMembersInjector;

  private final Provider<IPerformanceOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public PerformancePresenter_Factory(
      MembersInjector<PerformancePresenter> performancePresenterMembersInjector,
      Provider<IPerformanceOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    assert performancePresenterMembersInjector != null;
    this.performancePresenterMembersInjector = performancePresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public PerformancePresenter get() {
    // Every call asks both providers and constructs a new presenter, so callers should not expect
    // the same presenter back twice.
    return MembersInjectors.injectMembers(
        performancePresenterMembersInjector,
        new PerformancePresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<PerformancePresenter> create(
      MembersInjector<PerformancePresenter> performancePresenterMembersInjector,
      Provider<IPerformanceOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new PerformancePresenter_Factory(
        performancePresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
