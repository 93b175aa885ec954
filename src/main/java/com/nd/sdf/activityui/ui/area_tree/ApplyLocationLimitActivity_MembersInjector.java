/*
 * Fills ApplyLocationLimitActivity's package-visible mPresenter from a Provider of
 * AreaTreePresenter, as a Dagger MembersInjector. create wraps a provider in an injector.
 * injectMembers throws NullPointerException for a null activity, then assigns the provider's
 * value. injectMPresenter makes the same assignment statically, without the null check.
 */
package com.nd.sdf.activityui.ui.area_tree;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyLocationLimitActivity_MembersInjector implements MembersInjector<ApplyLocationLimitActivity> {
  private final Provider<AreaTreePresenter> mPresenterProvider;

  public ApplyLocationLimitActivity_MembersInjector(Provider<AreaTreePresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApplyLocationLimitActivity> create(Provider<AreaTreePresenter> mPresenterProvider) {  
      return new ApplyLocationLimitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ApplyLocationLimitActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(ApplyLocationLimitActivity instance, Provider<AreaTreePresenter> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }
}
