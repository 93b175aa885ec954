/*
 * Sets the @Inject presenter field on WorkAccuracyFragment from a Provider. Each injectMembers
 * call assigns one provider.get() result after rejecting a null target. create wraps the
 * constructor, and injectMWorkAccuracyPresenter assigns the single field without the null check.
 */
package com.nd.sdp.parentreport.today.fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.today.presenter.WorkAccuracyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkAccuracyFragment_MembersInjector implements MembersInjector<WorkAccuracyFragment> {
  private final Provider<WorkAccuracyPresenter> mWorkAccuracyPresenterProvider;

  public WorkAccuracyFragment_MembersInjector(
      Provider<WorkAccuracyPresenter> mWorkAccuracyPresenterProvider) {  
    // Active only with JVM assertions enabled; otherwise a null provider surfaces at the first
    // get().
    assert mWorkAccuracyPresenterProvider != null;
    this.mWorkAccuracyPresenterProvider = mWorkAccuracyPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<WorkAccuracyFragment> create(
      Provider<WorkAccuracyPresenter> mWorkAccuracyPresenterProvider) {  
      return new WorkAccuracyFragment_MembersInjector(mWorkAccuracyPresenterProvider);
  }

  @Override
  public void injectMembers(WorkAccuracyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share a presenter depends on the provider, since a fresh get() is taken
    // for each injection.
    instance.mWorkAccuracyPresenter = mWorkAccuracyPresenterProvider.get();
  }

  public static void injectMWorkAccuracyPresenter(WorkAccuracyFragment instance, Provider<WorkAccuracyPresenter> mWorkAccuracyPresenterProvider) {
    instance.mWorkAccuracyPresenter = mWorkAccuracyPresenterProvider.get();
  }
}
