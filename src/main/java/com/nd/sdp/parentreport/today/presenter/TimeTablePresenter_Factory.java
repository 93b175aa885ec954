/*
 * Builds TimeTablePresenter instances from the ITodayOperator and IError providers. get() fetches
 * both dependencies, constructs a new presenter and then runs the members injector on it, so each
 * call returns a separate instance. create is the static entry point that wires the three
 * dependencies into this factory.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * 课程表
 */
@SuppressWarnings("all")
public final class TimeTablePresenter_Factory implements Factory<TimeTablePresenter> {
  private final MembersInjector<TimeTablePresenter> timeTablePresenterMembersInjector;
  private final Provider<ITodayOperator> operatorProvider;
  private final Provider<IError> iErrorProvider;

  public TimeTablePresenter_Factory(
      MembersInjector<TimeTablePresenter> timeTablePresenterMembersInjector, Provider<ITodayOperator> operatorProvider, Provider<IError> iErrorProvider) {  
    // These checks only run when assertions are enabled. Without them, a null provider is stored
    // and fails later inside get().
    assert timeTablePresenterMembersInjector != null;
    this.timeTablePresenterMembersInjector = timeTablePresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public TimeTablePresenter get() {  
    // The constructor handles the two dependencies, and the members injector then fills any
    // injected fields on the new object.
    return MembersInjectors.injectMembers(
        timeTablePresenterMembersInjector, new TimeTablePresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<TimeTablePresenter> create(
      MembersInjector<TimeTablePresenter> timeTablePresenterMembersInjector, Provider<ITodayOperator> operatorProvider, Provider<IError> iErrorProvider) {  
    return new TimeTablePresenter_Factory(timeTablePresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
