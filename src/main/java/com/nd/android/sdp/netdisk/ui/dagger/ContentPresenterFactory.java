/*
 * Adapts FileListContentModule's presenter provider to a Factory<DentryBrowserPresenter> so the
 * file-list content graph can obtain it. get() calls the module on every request, with no caching
 * here.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.contract.DentryBrowserPresenter;

import dagger.internal.Factory;

public final class ContentPresenterFactory implements Factory<DentryBrowserPresenter> {
  private final FileListContentModule module;

  public ContentPresenterFactory(FileListContentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DentryBrowserPresenter get() {
    DentryBrowserPresenter presenter = module.provideContentPresenter();
    // A null presenter is rejected immediately, so the failure shows up where the presenter is
    // injected rather than on its first use.
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<DentryBrowserPresenter> create(FileListContentModule module) {
    return new ContentPresenterFactory(module);
  }
}
