package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.ui.contract.TransmitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of UploadingActivity after those of its supertype.
 */
public final class UploadingActivity_MembersInjector implements MembersInjector<UploadingActivity> {
  private final MembersInjector<UploadingActivity> supertypeInjector;
  private final Provider<NetDiskManager> mNetDiskManagerProvider;
  private final Provider<TransmitPresenter> mPresenterProvider;

  /**
   * All three are required; the asserts check this only when assertions are enabled.
   */
  public UploadingActivity_MembersInjector(MembersInjector<UploadingActivity> supertypeInjector, Provider<NetDiskManager> mNetDiskManagerProvider, Provider<TransmitPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNetDiskManagerProvider != null;
    this.mNetDiskManagerProvider = mNetDiskManagerProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(UploadingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are set first, then this class's two fields, each taken from its
    // provider at injection time.
    supertypeInjector.injectMembers(instance);
    instance.mNetDiskManager = mNetDiskManagerProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Factory used in place of the constructor; it takes the same arguments.
   */
  public static MembersInjector<UploadingActivity> create(MembersInjector<UploadingActivity> supertypeInjector, Provider<NetDiskManager> mNetDiskManagerProvider, Provider<TransmitPresenter> mPresenterProvider) {
    return new UploadingActivity_MembersInjector(supertypeInjector, mNetDiskManagerProvider, mPresenterProvider);
  }
}
