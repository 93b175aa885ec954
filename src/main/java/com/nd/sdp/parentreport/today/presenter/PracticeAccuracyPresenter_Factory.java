/*
 * Builds PracticeAccuracyPresenter instances for Dagger. get pulls an ITodayOperator and an IError
 * from their providers, passes them to the @Inject constructor, then hands the new object to the
 * members injector before returning it. The static create method only wraps the constructor, so
 * any scoping or sharing of presenters comes from how this factory is bound, not from the factory
 * itself.
 */
package com.nd.sdp.parentreport.today.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.ITodayOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PracticeAccuracyPresenter_Factory implements Factory<PracticeAccuracyPresenter> {
  private final MembersInjector<PracticeAccuracyPresenter> practiceAccuracyPresenterMembersInjector;

  private final Provider<ITodayOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public PracticeAccuracyPresenter_Factory(
      MembersInjector<PracticeAccuracyPresenter> practiceAccuracyPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {  
    assert practiceAccuracyPresenterMembersInjector != null;
    this.practiceAccuracyPresenterMembersInjector = practiceAccuracyPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public PracticeAccuracyPresenter get() {  
    // The constructor arguments are resolved on every get call, so each presenter holds whatever
    // objects the two providers return at that moment.
    return MembersInjectors.injectMembers(
        practiceAccuracyPresenterMembersInjector, new PracticeAccuracyPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<PracticeAccuracyPresenter> create(
      MembersInjector<PracticeAccuracyPresenter> practiceAccuracyPresenterMembersInjector,
      Provider<ITodayOperator> operatorProvider,
      Provider<IError> iErrorProvider) {  
    return new PracticeAccuracyPresenter_Factory(
        practiceAccuracyPresenterMembersInjector, operatorProvider, iErrorProvider);  
  }
}
