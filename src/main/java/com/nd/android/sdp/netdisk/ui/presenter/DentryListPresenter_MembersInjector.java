/*
 * Dagger members injector for DentryListPresenter: it holds a provider for NetDiskManager, and
 * injectMembers takes one value from it and assigns it straight to the presenter's package-visible
 * netDiskSdk field.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DentryListPresenter_MembersInjector implements MembersInjector<DentryListPresenter> {
  private final Provider<NetDiskManager> netDiskSdkProvider;
  
  public DentryListPresenter_MembersInjector(Provider<NetDiskManager> netDiskSdkProvider) {  
    assert netDiskSdkProvider != null;
    this.netDiskSdkProvider = netDiskSdkProvider;
  }

  public static MembersInjector<DentryListPresenter> create(Provider<NetDiskManager> netDiskSdkProvider) {  
      return new DentryListPresenter_MembersInjector(netDiskSdkProvider);
  }

  @Override
  public void injectMembers(DentryListPresenter instance) {  
    // A null target is rejected before the provider is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.netDiskSdk = netDiskSdkProvider.get();
  }
}
