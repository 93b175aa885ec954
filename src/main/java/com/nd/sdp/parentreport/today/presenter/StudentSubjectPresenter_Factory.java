/*
 * Creates StudentSubjectPresenter objects when Dagger asks for them. Each get call draws an
 * ITodayOperator and an IError from their providers, builds the presenter with them, and runs the
 * members injector on it before returning it. create is a static shortcut to the constructor, and
 * the factory keeps no presenter of its own, so every get yields a new one.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StudentSubjectPresenter_Factory implements Factory<StudentSubjectPresenter> {
  private final MembersInjector<StudentSubjectPresenter> studentSubjectPresenterMembersInjector;

  private final Provider<ITodayOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public StudentSubjectPresenter_Factory(
      MembersInjector<StudentSubjectPresenter> studentSubjectPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {  
    // These asserts take effect only with assertions enabled. Without them a null provider is kept
    // and fails only when get calls it.
    assert studentSubjectPresenterMembersInjector != null;
    this.studentSubjectPresenterMembersInjector = studentSubjectPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public StudentSubjectPresenter get() {  
    return MembersInjectors.injectMembers(
        studentSubjectPresenterMembersInjector, new StudentSubjectPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<StudentSubjectPresenter> create(
      MembersInjector<StudentSubjectPresenter> studentSubjectPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {  
    return new StudentSubjectPresenter_Factory(
        studentSubjectPresenterMembersInjector, operatorProvider, iErrorProvider);  
  }
}
