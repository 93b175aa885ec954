/*
 * Fills the three injected fields of a SelectTimeTableActivity. The constructor or create keeps
 * one Provider per field, and injectMembers later asks each provider for a value and writes it
 * straight into the activity's package-visible fields. The providers are held for the injector's
 * whole lifetime, so each injection call gets whatever its provider hands out at that moment.
 */
package com.nd.sdp.parentreport.today.activity;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.presenter.StudentSubjectPresenter;
import com.nd.sdp.parentreport.today.presenter.TimeTablePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SelectTimeTableActivity.mIError, mTimeTablePresenter and mStudentSubjectPresenter from
 * the providers.
 */
public final class SelectTimeTableActivity_MembersInjector implements MembersInjector<SelectTimeTableActivity> {
  private final Provider<IError> mIErrorProvider;
  private final Provider<TimeTablePresenter> mTimeTablePresenterProvider;
  private final Provider<StudentSubjectPresenter> mStudentSubjectPresenterProvider;

  public SelectTimeTableActivity_MembersInjector(Provider<IError> mIErrorProvider,
      Provider<TimeTablePresenter> mTimeTablePresenterProvider,
      Provider<StudentSubjectPresenter> mStudentSubjectPresenterProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as it is and only fails at the first injectMembers call.
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    assert mTimeTablePresenterProvider != null;
    this.mTimeTablePresenterProvider = mTimeTablePresenterProvider;
    assert mStudentSubjectPresenterProvider != null;
    this.mStudentSubjectPresenterProvider = mStudentSubjectPresenterProvider;
  }

  public static MembersInjector<SelectTimeTableActivity> create(Provider<IError> mIErrorProvider,
      Provider<TimeTablePresenter> mTimeTablePresenterProvider,
      Provider<StudentSubjectPresenter> mStudentSubjectPresenterProvider) {
    return new SelectTimeTableActivity_MembersInjector(mIErrorProvider, mTimeTablePresenterProvider,
        mStudentSubjectPresenterProvider);
  }

  @Override
  public void injectMembers(SelectTimeTableActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
    instance.mTimeTablePresenter = mTimeTablePresenterProvider.get();
    instance.mStudentSubjectPresenter = mStudentSubjectPresenterProvider.get();
  }
}
