/*
 * Fills a TodayReportActivity's two injected fields: the error helper declared on BaseActivity and
 * the timetable presenter. injectMembers asks the provider kept for each field.
 */
package com.nd.sdp.parentreport.today.activity;

import com.nd.ent.error.IError;
import com.nd.sdp.parentreport.today.presenter.TimeTablePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TodayReportActivity.mIError and mTimeTablePresenter from the providers.
 */
public final class TodayReportActivity_MembersInjector implements MembersInjector<TodayReportActivity> {
  private final Provider<IError> mIErrorProvider;
  private final Provider<TimeTablePresenter> mTimeTablePresenterProvider;

  public TodayReportActivity_MembersInjector(Provider<IError> mIErrorProvider,
      Provider<TimeTablePresenter> mTimeTablePresenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    assert mTimeTablePresenterProvider != null;
    this.mTimeTablePresenterProvider = mTimeTablePresenterProvider;
  }

  public static MembersInjector<TodayReportActivity> create(Provider<IError> mIErrorProvider,
      Provider<TimeTablePresenter> mTimeTablePresenterProvider) {
    return new TodayReportActivity_MembersInjector(mIErrorProvider, mTimeTablePresenterProvider);
  }

  @Override
  public void injectMembers(TodayReportActivity instance) {
    // Rejects a null activity before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field inherited from BaseActivity is set here too, so one call fills all of the
    // activity's injected fields.
    instance.mIError = mIErrorProvider.get();
    instance.mTimeTablePresenter = mTimeTablePresenterProvider.get();
  }
}
