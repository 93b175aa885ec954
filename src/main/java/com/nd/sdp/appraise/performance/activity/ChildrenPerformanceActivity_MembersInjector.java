/*
 * Fills the two injected fields of a ChildrenPerformanceActivity, taking a value from each
 * provider on every injectMembers call. create is a static factory that does the same as the
 * constructor.
 */
package com.nd.sdp.appraise.performance.activity;

import com.nd.ent.error.IError;
import com.nd.sdp.appraise.performance.presenter.PieChartDataPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ChildrenPerformanceActivity.mIError and mPieChartDataPresenter from the providers.
 */
public final class ChildrenPerformanceActivity_MembersInjector implements MembersInjector<ChildrenPerformanceActivity> {
  private final Provider<IError> mIErrorProvider;
  private final Provider<PieChartDataPresenter> mPieChartDataPresenterProvider;

  public ChildrenPerformanceActivity_MembersInjector(Provider<IError> mIErrorProvider,
      Provider<PieChartDataPresenter> mPieChartDataPresenterProvider) {
    // These asserts run only when Java assertions are enabled, which Android normally leaves off;
    // otherwise a null provider fails later at get().
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    assert mPieChartDataPresenterProvider != null;
    this.mPieChartDataPresenterProvider = mPieChartDataPresenterProvider;
  }

  public static MembersInjector<ChildrenPerformanceActivity> create(Provider<IError> mIErrorProvider,
      Provider<PieChartDataPresenter> mPieChartDataPresenterProvider) {
    return new ChildrenPerformanceActivity_MembersInjector(mIErrorProvider, mPieChartDataPresenterProvider);
  }

  @Override
  public void injectMembers(ChildrenPerformanceActivity instance) {
    // A null target fails at once with an explicit message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider decides whether get() returns a shared or a new instance; this class keeps no
    // instance of its own.
    instance.mIError = mIErrorProvider.get();
    instance.mPieChartDataPresenter = mPieChartDataPresenterProvider.get();
  }
}
