package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.contract.DentryActionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of FileListActivity after those of its supertype.
 */
public final class FileListActivity_MembersInjector implements MembersInjector<FileListActivity> {
  private final MembersInjector<FileListActivity> supertypeInjector;
  private final Provider<DentryActionPresenter> mPresenterProvider;

  public FileListActivity_MembersInjector(MembersInjector<FileListActivity> supertypeInjector, Provider<DentryActionPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(FileListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<FileListActivity> create(MembersInjector<FileListActivity> supertypeInjector, Provider<DentryActionPresenter> mPresenterProvider) {
    return new FileListActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
