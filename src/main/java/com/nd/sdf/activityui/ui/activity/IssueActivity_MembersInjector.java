/*
 * Dagger members injector for IssueActivity. The constructor, or create, keeps a presenter
 * provider. Each injectMembers call asks that provider for a fresh ActOrgPresenter and assigns it
 * to the activity's mOrgPresenter field, which must be visible from this package.
 */
package com.nd.sdf.activityui.ui.activity;

import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's organisation presenter from the provider on each injection.
 */
public final class IssueActivity_MembersInjector implements MembersInjector<IssueActivity> {
  private final Provider<ActOrgPresenter> mOrgPresenterProvider;

  public IssueActivity_MembersInjector(Provider<ActOrgPresenter> mOrgPresenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is only noticed
    // when injectMembers calls get.
    assert mOrgPresenterProvider != null;
    this.mOrgPresenterProvider = mOrgPresenterProvider;
  }

  public static MembersInjector<IssueActivity> create(Provider<ActOrgPresenter> mOrgPresenterProvider) {
    return new IssueActivity_MembersInjector(mOrgPresenterProvider);
  }

  @Override
  public void injectMembers(IssueActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOrgPresenter = mOrgPresenterProvider.get();
  }
}
