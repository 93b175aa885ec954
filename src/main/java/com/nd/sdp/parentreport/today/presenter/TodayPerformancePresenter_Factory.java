/*
 * Builds a TodayPerformancePresenter for Dagger on each get() call. It takes a fresh
 * ITodayOperator and IError from the two providers and passes them to the presenter's constructor.
 * It then hands the new object to the members injector, so any field or method injection finishes
 * before the presenter is returned. A component wires in the three dependencies once through the
 * static create method.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TodayPerformancePresenter_Factory implements Factory<TodayPerformancePresenter> {
  private final MembersInjector<TodayPerformancePresenter> todayPerformancePresenterMembersInjector;

  private final Provider<ITodayOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public TodayPerformancePresenter_Factory(
      MembersInjector<TodayPerformancePresenter> todayPerformancePresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get().
    assert todayPerformancePresenterMembersInjector != null;
    this.todayPerformancePresenterMembersInjector = todayPerformancePresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public TodayPerformancePresenter get() {
    return MembersInjectors.injectMembers(
        todayPerformancePresenterMembersInjector,
        new TodayPerformancePresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<TodayPerformancePresenter> create(
      MembersInjector<TodayPerformancePresenter> todayPerformancePresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new TodayPerformancePresenter_Factory(
        todayPerformancePresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
