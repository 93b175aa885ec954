/*
 * Injects a PerformanceDetailActivity field by field from two providers. It sets the base-class
 * error field as well as the presenter, so a single call covers both class levels. Each provider
 * is asked again on every injection.
 */
package com.nd.sdp.appraise.performance.activity;

import com.nd.ent.error.IError;
import com.nd.sdp.appraise.performance.presenter.PerformanceDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PerformanceDetailActivity.mIError and mPerformanceDetailPresenter from the providers.
 */
public final class PerformanceDetailActivity_MembersInjector implements MembersInjector<PerformanceDetailActivity> {
  private final Provider<IError> mIErrorProvider;
  private final Provider<PerformanceDetailPresenter> mPerformanceDetailPresenterProvider;

  public PerformanceDetailActivity_MembersInjector(Provider<IError> mIErrorProvider,
      Provider<PerformanceDetailPresenter> mPerformanceDetailPresenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    assert mPerformanceDetailPresenterProvider != null;
    this.mPerformanceDetailPresenterProvider = mPerformanceDetailPresenterProvider;
  }

  public static MembersInjector<PerformanceDetailActivity> create(Provider<IError> mIErrorProvider,
      Provider<PerformanceDetailPresenter> mPerformanceDetailPresenterProvider) {
    return new PerformanceDetailActivity_MembersInjector(mIErrorProvider, mPerformanceDetailPresenterProvider);
  }

  @Override
  public void injectMembers(PerformanceDetailActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so both must stay reachable from this package.
    instance.mIError = mIErrorProvider.get();
    instance.mPerformanceDetailPresenter = mPerformanceDetailPresenterProvider.get();
  }
}
