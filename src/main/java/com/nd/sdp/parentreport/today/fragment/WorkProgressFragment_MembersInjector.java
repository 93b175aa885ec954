/*
 * Fills a WorkProgressFragment's presenter field from a Dagger Provider. injectMembers rejects a
 * null fragment and then assigns the field, while the static helper does the same assignment
 * without the null check. Each call asks the provider again, so whether fragments share a
 * presenter depends on how that provider is bound.
 */
package com.nd.sdp.parentreport.today.fragment;

import com.nd.sdp.parentreport.today.presenter.WorkProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkProgressFragment_MembersInjector implements MembersInjector<WorkProgressFragment> {
  private final Provider<WorkProgressPresenter> mWorkProgressPresenterProvider;

  public WorkProgressFragment_MembersInjector(Provider<WorkProgressPresenter> mWorkProgressPresenterProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails at the first get.
    assert mWorkProgressPresenterProvider != null;
    this.mWorkProgressPresenterProvider = mWorkProgressPresenterProvider;
  }

  public static MembersInjector<WorkProgressFragment> create(Provider<WorkProgressPresenter> mWorkProgressPresenterProvider) {  
      return new WorkProgressFragment_MembersInjector(mWorkProgressPresenterProvider);
  }

  @Override
  public void injectMembers(WorkProgressFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mWorkProgressPresenter = mWorkProgressPresenterProvider.get();
  }

  public static void injectMWorkProgressPresenter(WorkProgressFragment instance, Provider<WorkProgressPresenter> mWorkProgressPresenterProvider) {
    instance.mWorkProgressPresenter = mWorkProgressPresenterProvider.get();
  }
}
