/*
 * Injector that assigns TransmitPresenterImpl's package-visible transmitService field from a
 * provider. The root and each subcomponent build one over the same scoped NetDiskManager provider.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransmitPresenterImpl_MembersInjector 
    implements MembersInjector<TransmitPresenterImpl> {
  private final Provider<NetDiskManager> transmitServiceProvider;

  public TransmitPresenterImpl_MembersInjector(
      Provider<NetDiskManager> transmitServiceProvider) {  
    assert transmitServiceProvider != null;
    this.transmitServiceProvider = transmitServiceProvider;
    if (Boolean.FALSE) {
    System.out.println(Hack.class);
    }
  }

  public static MembersInjector<TransmitPresenterImpl> create(
      Provider<NetDiskManager> transmitServiceProvider) {  
    return new TransmitPresenterImpl_MembersInjector(transmitServiceProvider);
  }

  @Override
  public void injectMembers(TransmitPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; with the component's ScopedProvider, that returns the
    // same manager for every presenter.
    instance.transmitService = transmitServiceProvider.get();
  }

  
}
