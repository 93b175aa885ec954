/*
 * Adapts UploadingModule's presenter provider to a Factory<TransmitPresenter> and rejects a null
 * result.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.contract.TransmitPresenter;

import dagger.internal.Factory;

public final class UploadingModuleFactory implements Factory<TransmitPresenter> {
  private final UploadingModule module;

  public UploadingModuleFactory(UploadingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TransmitPresenter get() {
    // Each call reaches the module, which builds a new TransmitPresenterImpl; any per-activity
    // reuse has to come from the scope, not from this factory.
    TransmitPresenter presenter = module.provideTask();
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<TransmitPresenter> create(UploadingModule module) {
    return new UploadingModuleFactory(module);
  }
}
