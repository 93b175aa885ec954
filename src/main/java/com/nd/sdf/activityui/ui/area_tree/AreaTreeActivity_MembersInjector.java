/*
 * Fills AreaTreeActivity's package-visible mPresenter field with a presenter taken from the
 * provider, calling the provider once on each injection.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AreaTreeActivity_MembersInjector implements MembersInjector<AreaTreeActivity> {
  private final Provider<AreaTreePresenter> mPresenterProvider;

  public AreaTreeActivity_MembersInjector(Provider<AreaTreePresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<AreaTreeActivity> create(Provider<AreaTreePresenter> mPresenterProvider) {  
      return new AreaTreeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AreaTreeActivity instance) {
    // injectMembers rejects a null target, while the static injectMPresenter below does no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(AreaTreeActivity instance, Provider<AreaTreePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
