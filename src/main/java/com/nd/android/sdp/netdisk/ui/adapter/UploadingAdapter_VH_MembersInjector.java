/*
 * Dagger member injector for UploadingAdapter.VH. injectMembers first runs the injector for
 * RecyclerView.ViewHolder, then sets the holder's package-visible dataSource field from the
 * NetDiskManager provider; create is the static factory for it.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadingAdapter_VH_MembersInjector implements MembersInjector<UploadingAdapter.VH> {
  private final MembersInjector<RecyclerView.ViewHolder> parentInjector;
  private final Provider<NetDiskManager> provider;

  public UploadingAdapter_VH_MembersInjector(MembersInjector<RecyclerView.ViewHolder> parentInjector,
      Provider<NetDiskManager> provider) {  
    // Asserts take effect only with assertions enabled; without them a null argument is kept and
    // fails at the first injectMembers call.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert provider != null;
    this.provider = provider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(UploadingAdapter.VH instance) {  
    // A null holder is rejected before either injector touches any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Set after the parent injector has run, with a value from provider.get() on each call;
    // whether holders share one NetDiskManager depends on the provider's scope.
    instance.dataSource = provider.get();
  }

  public static MembersInjector<UploadingAdapter.VH> create(MembersInjector<RecyclerView.ViewHolder> parentInjector,
      Provider<NetDiskManager> provider) {  
    return new UploadingAdapter_VH_MembersInjector(parentInjector, provider);
  }
}
