package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.contract.DentryListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of DirectoryListActivity after those of its supertype.
 */
public final class DirectoryListActivity_MembersInjector implements MembersInjector<DirectoryListActivity> {
  private final MembersInjector<DirectoryListActivity> supertypeInjector;
  private final Provider<DentryListPresenter> mPresenterProvider;

  public DirectoryListActivity_MembersInjector(MembersInjector<DirectoryListActivity> supertypeInjector, Provider<DentryListPresenter> mPresenterProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider passes here and fails at
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(DirectoryListActivity instance) {
    if (instance == null) {
      // A null instance fails at once rather than partway through injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Asks the provider on each injection.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<DirectoryListActivity> create(MembersInjector<DirectoryListActivity> supertypeInjector, Provider<DentryListPresenter> mPresenterProvider) {
    return new DirectoryListActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
