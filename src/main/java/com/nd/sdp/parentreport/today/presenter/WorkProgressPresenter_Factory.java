/*
 * Builds a WorkProgressPresenter for Dagger. On each get() it reads a new ITodayOperator and
 * IError from the providers, constructs the presenter with them, and applies the members injector
 * before returning it. Components obtain this factory through the static create method, which
 * stores the three dependencies it is given.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkProgressPresenter_Factory implements Factory<WorkProgressPresenter> {
  private final MembersInjector<WorkProgressPresenter> workProgressPresenterMembersInjector;

  private final Provider<ITodayOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public WorkProgressPresenter_Factory(
      MembersInjector<WorkProgressPresenter> workProgressPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // The null checks only happen with JVM assertions enabled; otherwise a null dependency is kept
    // and first fails in get().
    assert workProgressPresenterMembersInjector != null;
    this.workProgressPresenterMembersInjector = workProgressPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public WorkProgressPresenter get() {
    return MembersInjectors.injectMembers(
        workProgressPresenterMembersInjector,
        new WorkProgressPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<WorkProgressPresenter> create(
      MembersInjector<WorkProgressPresenter> workProgressPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new WorkProgressPresenter_Factory(
        workProgressPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
