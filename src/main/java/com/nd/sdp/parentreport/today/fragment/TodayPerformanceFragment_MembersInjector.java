/*
 * Sets the @Inject presenter field on TodayPerformanceFragment from a Provider. Each injectMembers
 * call takes one get() from the provider, so whether fragments share a presenter depends on how
 * that provider was built. create is a static factory for the injector, and
 * injectMPerformancePresenter does the same assignment for a single field.
 */
package com.nd.sdp.parentreport.today.fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.presenter.TodayPerformancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayPerformanceFragment_MembersInjector implements MembersInjector<TodayPerformanceFragment> {
  private final Provider<TodayPerformancePresenter> mPerformancePresenterProvider;

  public TodayPerformanceFragment_MembersInjector(
      Provider<TodayPerformancePresenter> mPerformancePresenterProvider) {  
    // The assert is checked only when the JVM runs with assertions enabled; otherwise a null
    // provider fails later, at get().
    assert mPerformancePresenterProvider != null;
    this.mPerformancePresenterProvider = mPerformancePresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<TodayPerformanceFragment> create(
      Provider<TodayPerformancePresenter> mPerformancePresenterProvider) {  
      return new TodayPerformanceFragment_MembersInjector(mPerformancePresenterProvider);
  }

  @Override
  public void injectMembers(TodayPerformanceFragment instance) {
    // Rejects a null target before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPerformancePresenter = mPerformancePresenterProvider.get();
  }

  /**
   * Same assignment as injectMembers but with no null check on the instance.
   */
  public static void injectMPerformancePresenter(TodayPerformanceFragment instance, Provider<TodayPerformancePresenter> mPerformancePresenterProvider) {
    instance.mPerformancePresenter = mPerformancePresenterProvider.get();
  }
}
