/*
 * Dagger members injector for DentryOperationPresenter: it keeps providers for the application
 * Context, NetDiskManager and LocalFileUtil, and injectMembers takes one value from each and
 * assigns it straight to the presenter's package-visible field.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DentryOperationPresenter_MembersInjector implements MembersInjector<DentryOperationPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<NetDiskManager> netDiskSdkProvider;
  private final Provider<LocalFileUtil> localFileUtilProvider;
  
  public DentryOperationPresenter_MembersInjector(Provider<Context> contextProvider, Provider<NetDiskManager> netDiskSdkProvider, Provider<LocalFileUtil> localFileUtilProvider) {  
    // Java assertions run only when enabled with -ea; otherwise a null provider is stored here and
    // fails only when injectMembers calls get on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert netDiskSdkProvider != null;
    this.netDiskSdkProvider = netDiskSdkProvider;
    assert localFileUtilProvider != null;
    this.localFileUtilProvider = localFileUtilProvider;
  }

  public static MembersInjector<DentryOperationPresenter> create(Provider<Context> contextProvider, Provider<NetDiskManager> netDiskSdkProvider, Provider<LocalFileUtil> localFileUtilProvider) {  
      return new DentryOperationPresenter_MembersInjector(contextProvider, netDiskSdkProvider, localFileUtilProvider);
  }

  @Override
  public void injectMembers(DentryOperationPresenter instance) {  
    // A null presenter is rejected before any provider is called; the fields are then set in the
    // order context, netDiskSdk, localFileUtil.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.netDiskSdk = netDiskSdkProvider.get();
    instance.localFileUtil = localFileUtilProvider.get();
  }
}
